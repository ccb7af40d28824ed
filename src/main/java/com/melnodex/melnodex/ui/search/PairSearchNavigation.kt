/*
 * Builds the navigation action from the search results to a pair's detail screen, carrying the
 * pair id through PairDirection.
 */
package com.melnodex.melnodex.ui.search

import androidx.navigation.NavDirections
import com.melnodex.melnodex.R
import com.melnodex.melnodex.ui.markets.PairDirection

/** The pair search's action: a pair's details. */
object PairSearchFragmentDirections {
    fun actionPairSearchToPairDetail(pairId: Long): NavDirections = PairDirection(R.id.action_pair_search_to_pair_detail, pairId)
}
