/*
 * Forwards generic item clicks to the search offers adapter's clicks as typed events carrying a
 * search history view holder.
 */
package com.melnodex.melnodex.ui.wallet.currency

import app.client.presentation.screens.events.ItemClick
import app.client.presentation.screens.wallet.currency.SearchOffersAdapter

class SearchOffersItemClickHandler(
    val adapter: SearchOffersAdapter
) : (ItemClick<*>) -> Unit {
    override fun invoke(e: ItemClick<*>) {
        // A holder of any other type throws ClassCastException at this cast.
        val processedEvent = ItemClick(e.viewHolder as SearchOffersAdapter.SearchHistoryItemViewHolder)
        adapter.clicks.emit(processedEvent)
    }
}
