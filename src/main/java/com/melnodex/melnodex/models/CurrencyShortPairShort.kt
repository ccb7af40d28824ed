/*
 * Holds a minimal pair listing whose base and quote may be null; only base is reassignable.
 */
package com.melnodex.melnodex.models

import java.io.Serializable
import java.math.BigDecimal

import domain.Identifiable

data class CurrencyShortPairShort(
    override val id: Long,
    var base: CurrencyShort?,
    val quote: CurrencyShort?,
    val buy: BigDecimal,
    val changePercent24h: Float,
    val isFavorite: Boolean
) : Serializable, Identifiable
