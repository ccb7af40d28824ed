/*
 * Portfolio periods, each pairing a position index with a day count.
 */
package com.melnodex.melnodex.ui.portfolio

enum class PortfolioPeriod(
    val index: Int,
    val days: Int
) {
    ONE_WEEK(0, 7),
    ONE_MONTH(1, 30)
}
