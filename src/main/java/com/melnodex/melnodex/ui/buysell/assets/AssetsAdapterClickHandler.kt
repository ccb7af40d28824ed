package com.melnodex.melnodex.ui.buysell.assets

import event.ItemClickEvent

/**
 * Click callback for asset rows; each call emits the clicked holder once on adapter.clickEvents.
 */
internal class AssetsAdapterClickHandler(
    private val adapter: AssetsAdapter
) : (ItemClickEvent<*>) -> Unit {
    override fun invoke(holder: ItemClickEvent<*>) {
        // the view holder is always an AssetsViewHolder here;
        // cast it so click listeners get a type-safe item
        adapter.clickEvents.onNext(ItemClickEvent(holder.viewHolder as AssetsAdapter.AssetsViewHolder))
    }
}
