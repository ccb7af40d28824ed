/*
 * Forwards a market row click to the adapter's itemClicked, rewrapping the clicked view holder
 * cast to MarketItemViewHolder.
 */
package com.melnodex.melnodex.ui.adapters

import pq.ReceiverDataGiftCard

class MarketItemClickHandler(private val adapter: MarketsListAdapter) :
    (ReceiverDataGiftCard<Any>) -> Unit {
    override fun invoke(it: ReceiverDataGiftCard<Any>) {
        adapter.itemClicked.emit(ReceiverDataGiftCard(it.viewHolder as MarketsListAdapter.MarketItemViewHolder))
    }
}
