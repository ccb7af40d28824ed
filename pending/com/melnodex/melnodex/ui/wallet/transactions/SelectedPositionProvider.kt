/*
 * Returns the adapter's selected position, read afresh on each invocation.
 */
package com.melnodex.melnodex.ui.wallet.transactions

internal class SelectedPositionProvider(private val adapter: TransactionsListAdapter) :
    Function0<Int> {

    override fun invoke(): Int {
        return adapter.selectedPositionOf()
    }
}
