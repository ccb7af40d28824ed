/*
 * Holds one currency pair with prices, optional stats and display flags.
 */
package com.melnodex.melnodex.models

import java.io.Serializable
import java.math.BigDecimal

import domain.Identifiable
import domain.PairStats

/**
 * Equality covers every field, so pairs with the same id but a different view count differ.
 */
data class CurrencyPair(
    override val id: Long,
    val base: Currency,
    val quote: Currency,
    val buy: BigDecimal,
    val sell: BigDecimal,
    val stats: PairStats?,
    val isFavorite: Boolean,
    val viewsCount: Long,
    val globalCurrencyId: Long,
    val internationalSymbol: String?,
    val pricePrecision: Int?,
    val isMelnodexChartPairNeedToShow: Boolean
) : Serializable, Identifiable
