/*
 * Passes a click to the adapter's clicks stream as a new ReceiverDataGiftCard around the same
 * holder, cast to TicketViewHolder; any other argument type throws ClassCastException.
 */
package com.melnodex.melnodex.ui.tickets

import pq.ReceiverDataGiftCard

internal class TicketsClickHandler(private val adapter: TicketsListAdapter) : Function1<Any, Unit> {
    override fun invoke(t: Any) {
        val holder = (t as ReceiverDataGiftCard<*>).viewHolder as TicketsListAdapter.TicketViewHolder
        adapter.clicks.emit(ReceiverDataGiftCard(holder))
    }
}
