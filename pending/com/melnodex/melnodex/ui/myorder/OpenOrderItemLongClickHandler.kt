/*
 * Re-emits a row long click on the adapter's item-actions stream; the holder must be a
 * MyOpenOrderItemViewHolder or the cast throws.
 */
package com.melnodex.melnodex.ui.myorder

import events.HolderEvent

internal class OpenOrderItemLongClickHandler(private val adapter: OpenOrdersListAdapter) : (HolderEvent<*>) -> Unit {
    override fun invoke(event: HolderEvent<*>) {
        adapter.getItemActions().emit(HolderEvent(event.viewHolder as OpenOrdersListAdapter.MyOpenOrderItemViewHolder))
    }
}
