/*
 * Periods for which GlobalMarketAdapter shows each currency's change percentage.
 */
package com.melnodex.melnodex.ui.markets.global

enum class Duration {
    DAILY, WEEKLY, MONTHLY, YEARLY
}
