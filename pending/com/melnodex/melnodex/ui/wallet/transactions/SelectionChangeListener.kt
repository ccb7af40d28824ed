/*
 * Stores a new selected position on the adapter, then calls k for the old and new positions.
 */
package com.melnodex.melnodex.ui.wallet.transactions

internal class SelectionChangeListener(private val adapter: TransactionsListAdapter) :
    Function1<Int, Unit> {

    override fun invoke(newPosition: Int) {
        val previousPosition = adapter.selectedPositionOf()
        adapter.setSelectedPositionOf(newPosition)

        // A negative or unchanged old position is skipped, so k runs only once then.
        if (previousPosition > -1 && previousPosition != newPosition) {
            adapter.k(previousPosition)
        }

        adapter.k(adapter.selectedPositionOf())
    }
}
