/*
 * Adapts a click callback so that it republishes the click on the adapter's events, always
 * carrying the holder captured at construction.
 */
package com.melnodex.melnodex.ui.favaddrs

import common.ItemClickEvent

class OnCreateViewHolderClickHandler(
    private val adapter: FavAddressesListAdapter,
    private val holder: FavAddressesListAdapter.ViewHolder
) : (ItemClickEvent<FavAddressesListAdapter.ViewHolder>) -> Unit {

    override fun invoke(eventType: ItemClickEvent<FavAddressesListAdapter.ViewHolder>) {
        adapter.events.emit(ItemClickEvent(holder))
    }
}
