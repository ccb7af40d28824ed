/*
 * Forwards generic item clicks to the currency list adapter's clicks as typed events carrying a
 * currency view holder.
 */
package com.melnodex.melnodex.ui.wallet.currency

import app.client.presentation.screens.events.ItemClick
import app.client.presentation.screens.wallet.currency.CurrencyListAdapter

class CurrencyItemClickHandler(
    val adapter: CurrencyListAdapter
) : (ItemClick<*>) -> Unit {
    override fun invoke(e: ItemClick<*>) {
        // Any other holder type throws ClassCastException here.
        val processedEvent = ItemClick(e.viewHolder as CurrencyListAdapter.CurrencyViewHolder)
        adapter.clicks.emit(processedEvent)
    }
}
