/*
 * Defines the four home ranking pager categories, each paired with a string resource id read
 * through getRedId.
 */
package com.melnodex.melnodex.ui.home

import com.melnodex.melnodex.R

enum class CurrencyRankingPagerCategory(private val redId: Int) {
    MOST_POSITIVE(R.string.transactions_gainers),
    MOST_NEGATIVE(R.string.transactions_losers),
    MOST_VOLUME(R.string.transactions_volumes),
    NEWEST_LIST(R.string.newest);

    fun getRedId(): Int = redId
}
