/*
 * Forwards a click from an order list item to the adapter's clickEvents, rewrapping the item's
 * view holder in a new ReceiverDataGiftCard.
 */
package com.melnodex.melnodex.ui.myorder

import event.ReceiverDataGiftCard

internal class ClickEventLambda(private val adapter: AllOrdersListAdapter) :
    Function1<ReceiverDataGiftCard<*>, Unit> {
    override fun invoke(receiverDataGiftCard: ReceiverDataGiftCard<*>) {
        // The cast inside throws ClassCastException when the incoming content is not a
        // MyOrderItemViewHolder.
        adapter.clickEvents.emit(
            ReceiverDataGiftCard(
                receiverDataGiftCard.content() as AllOrdersListAdapter.MyOrderItemViewHolder
            )
        )
    }

}
