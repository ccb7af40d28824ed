/*
 * Forwards each ranking list click onto the adapter's clicks stream as a new ItemClick built from
 * the clicked item alone.
 */
package com.melnodex.melnodex.ui.home.rankinglist

import ranking.RankingListAdapter
import recycler.ItemClick

class RankingListClickHandler(private val adapter: RankingListAdapter) :
    (ItemClick<RankingListAdapter.Item>) -> Unit {
    override fun invoke(click: ItemClick<RankingListAdapter.Item>) {
        adapter.clicks.emit(ItemClick(click.item))
    }
}
