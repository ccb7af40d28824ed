/*
 * Holds a trimmed pair listing with volume, 24-hour change and rialEquivalent; only base can be
 * reassigned after construction.
 */
package com.melnodex.melnodex.models

import java.io.Serializable
import java.math.BigDecimal

import domain.Identifiable

data class CurrencyPairAssetShort(
    override val id: Long,
    var base: Currency,
    val quote: Currency,
    val buy: BigDecimal,
    val volume: BigDecimal,
    val changePercent24h: Float,
    val isFavorite: Boolean,
    val viewsCount: Long,
    val rialEquivalent: BigDecimal
) : Serializable, Identifiable
