/*
 * Handles a click by taking the clicked item's view holder, casting it to the protected-actions
 * view holder, wrapping it again and passing it to tryEmit on the adapter's clicks().
 */
package com.melnodex.melnodex.ui.security

import pq.ReceiverDataGiftCard

class ProtectedActionsClickHandler(
    private val adapter: ProtectedActionsAdapter
) : (ReceiverDataGiftCard<*>) -> Unit {

    override fun invoke(item: ReceiverDataGiftCard<*>) {
        // The cast throws if the item holds any other view holder type.
        adapter.clicks().tryEmit(
            ReceiverDataGiftCard(
                item.viewHolder() as ProtectedActionsAdapter.ProtectedActionsViewHolder
            )
        )
    }

}
