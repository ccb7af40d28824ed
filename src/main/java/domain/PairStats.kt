package domain

import java.io.Serializable
import java.math.BigDecimal

/** A pair's last 24 hours: prices, volumes and the change in percent. */
data class PairStats(
    val open: BigDecimal?,
    val close: BigDecimal?,
    val high: BigDecimal?,
    val low: BigDecimal?,
    val baseVolume: BigDecimal?,
    val quoteVolume: BigDecimal?,
    val changePercent: Float?,
) : Serializable
