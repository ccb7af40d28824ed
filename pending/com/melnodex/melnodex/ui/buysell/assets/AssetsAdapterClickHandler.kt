package com.melnodex.melnodex.ui.buysell.assets

import pq.ReceiverDataGiftCard

/**
 * Click callback for asset rows; each call emits the clicked holder once on adapter.clickEvents.
 */
internal class AssetsAdapterClickHandler(
    private val adapter: AssetsAdapter
) : (ReceiverDataGiftCard<*>) -> Unit {
    override fun invoke(holder: ReceiverDataGiftCard<*>) {
        // the view holder is always an AssetsViewHolder here;
        // cast it so click listeners get a type-safe item
        adapter.clickEvents.emit(ReceiverDataGiftCard(holder.viewHolder as AssetsAdapter.AssetsViewHolder))
    }
}
