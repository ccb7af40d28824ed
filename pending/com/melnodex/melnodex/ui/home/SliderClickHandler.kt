/*
 * Forwards each slider click onto the adapter's clicks stream as a new ItemClick built from the
 * clicked item alone.
 */
package com.melnodex.melnodex.ui.home

import home.SliderAdapter
import recycler.ItemClick

class SliderClickHandler(private val adapter: SliderAdapter) :
    (ItemClick<SliderAdapter.Item>) -> Unit {
    override fun invoke(click: ItemClick<SliderAdapter.Item>) {
        adapter.clicks.emit(ItemClick(click.item))
    }
}
