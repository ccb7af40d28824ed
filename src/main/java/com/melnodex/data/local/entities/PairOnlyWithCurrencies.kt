package com.melnodex.data.local.entities

import androidx.room.Embedded
import androidx.room.Relation

/** A stored pair with its two currencies only (null while a currency is not stored yet). */
data class PairOnlyWithCurrencies(
    @Embedded
    val pair: PairItem,
    @Relation(parentColumn = "baseId", entityColumn = "id")
    val baseCurrency: CurrencyEntity?,
    @Relation(parentColumn = "quoteId", entityColumn = "id")
    val quoteCurrency: CurrencyEntity?,
)
