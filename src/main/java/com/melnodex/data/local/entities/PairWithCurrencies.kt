package com.melnodex.data.local.entities

import androidx.room.Embedded
import androidx.room.Relation
import java.math.BigDecimal

/**
 * A stored pair with its two currencies (null while a currency is not stored yet), whether it is
 * a favourite (a fav_pair row), and, where the query asks for it, the user's total of the base
 * currency.
 */
data class PairWithCurrencies(
    @Embedded
    val pair: PairItem,
    @Relation(parentColumn = "baseId", entityColumn = "id")
    val baseCurrency: CurrencyEntity?,
    @Relation(parentColumn = "quoteId", entityColumn = "id")
    val quoteCurrency: CurrencyEntity?,
    val isFavorite: Boolean = false,
    val assetTotal: BigDecimal? = null,
)
