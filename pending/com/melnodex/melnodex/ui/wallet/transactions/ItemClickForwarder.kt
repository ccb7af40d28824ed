/*
 * Hands each item id and view unchanged to the callback that the history adapter's onItemClickOf
 * returns at each call.
 */
package com.melnodex.melnodex.ui.wallet.transactions

import android.view.View
import history.WalletHistoryEntry

internal class ItemClickForwarder(private val adapter: WalletHistoryListAdapter<WalletHistoryEntry>) :
    Function2<Long, View, Unit> {

    override fun invoke(id: Long, view: View) {
        adapter.onItemClickOf().invoke(id, view)
    }
}
