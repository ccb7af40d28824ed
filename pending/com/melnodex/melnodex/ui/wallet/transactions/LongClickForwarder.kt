/*
 * Casts each holder event's holder to TransactionViewHolder and hands a fresh HolderEvent around
 * it to the adapter's long-click subject.
 */
package com.melnodex.melnodex.ui.wallet.transactions

import events.HolderEvent

internal class LongClickForwarder(private val adapter: TransactionsListAdapter) :
    Function1<HolderEvent<*>, Unit> {

    override fun invoke(event: HolderEvent<*>) {
        val viewHolder = event.holder as TransactionsListAdapter.TransactionViewHolder
        adapter.longClickSubject()
            .a(HolderEvent(viewHolder))
    }
}
