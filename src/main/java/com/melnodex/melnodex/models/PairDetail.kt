package com.melnodex.melnodex.models

import java.math.BigDecimal

/** A pair's symbols with its latest price and its change over 24 hours in percent. */
data class PairDetail(
    val id: Long,
    val baseSymbol: String,
    val quoteSymbol: String,
    val changePercent: Float,
    val price: BigDecimal,
) {
    /** The base's symbol, the quote's symbol and [changePercent], as the price alerts' worker names them. */
    val name: String get() = baseSymbol
    val title: String? get() = quoteSymbol
    val change: Float get() = changePercent
}
