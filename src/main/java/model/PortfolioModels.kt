package model

import java.math.BigDecimal

/**
 * One day of the user's portfolio: what it was worth, what was put in and the profit, in rial and
 * in USDT; [timestamp] in seconds.
 */
data class PortfolioItem(
    val timestamp: Long,
    val rialEquivalent: BigDecimal,
    val usdtEquivalent: BigDecimal,
    val rialInvestment: BigDecimal,
    val usdtInvestment: BigDecimal,
    val rialProfit: BigDecimal,
    val usdtProfit: BigDecimal,
)
