/*
 * Turns a raw click callback into a fresh ItemClick on the adapter's clickEvents, which
 * PairsFragment observes; an argument of any other type fails the casts.
 */
package com.melnodex.melnodex.ui.buysell.changePairFragment.viewPager.pairsFragment.adpater

import event.ItemClickEvent as ItemClick

class PairsRecyclerClickHandler(
    private val adapter: PairsRecyclerAdapter
) : (Any) -> Unit {
    override fun invoke(click: Any) {
        val args = click as ItemClick<*>
        val holder = args.viewHolder as PairsRecyclerViewHolder
        adapter.clickEvents.post(
            ItemClick(holder)
        )
    }
}
