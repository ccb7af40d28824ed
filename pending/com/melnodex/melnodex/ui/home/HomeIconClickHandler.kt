/*
 * Forwards each home icon click onto the adapter's clicks stream as a new ItemClick built from the
 * clicked item alone.
 */
package com.melnodex.melnodex.ui.home

import home.HomeIconAdapter
import recycler.ItemClick

class HomeIconClickHandler(private val adapter: HomeIconAdapter) :
    (ItemClick<HomeIconAdapter.Item>) -> Unit {
    override fun invoke(click: ItemClick<HomeIconAdapter.Item>) {
        adapter.clicks.emit(ItemClick(click.item))
    }
}
