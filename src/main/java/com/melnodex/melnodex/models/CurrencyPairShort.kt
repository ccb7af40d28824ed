/*
 * Holds a short pair listing with buy, sell, volume and 24-hour change; base can be reassigned.
 */
package com.melnodex.melnodex.models

import java.io.Serializable
import java.math.BigDecimal

import domain.Identifiable

data class CurrencyPairShort(
    override val id: Long,
    var base: Currency,
    val quote: Currency,
    val buy: BigDecimal,
    val volume: BigDecimal,
    val changePercent24h: Float,
    val isFavorite: Boolean,
    val viewsCount: Long,
    val sell: BigDecimal
) : Serializable, Identifiable {
    /** [base] and [quote], as the easy deal names them. */
    val currency: Currency get() = base
    /**
     * Body getters sit outside the constructor, so neither alias affects equals, hashCode or copy.
     */
    val quoteCurrency: Currency get() = quote
}
