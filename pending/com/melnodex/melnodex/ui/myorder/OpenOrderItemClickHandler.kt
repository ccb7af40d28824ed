/*
 * Re-emits a row click on the adapter's item-click stream; the holder must be a
 * MyOpenOrderItemViewHolder or the cast throws.
 */
package com.melnodex.melnodex.ui.myorder

import events.HolderEvent

internal class OpenOrderItemClickHandler(private val adapter: OpenOrdersListAdapter) : (HolderEvent<*>) -> Unit {
    override fun invoke(event: HolderEvent<*>) {
        adapter.getItemClicks().emit(HolderEvent(event.viewHolder as OpenOrdersListAdapter.MyOpenOrderItemViewHolder))
    }
}
