/*
 * Handles a click on a sell-side order book row by selecting that row's price in the view model.
 */
package com.melnodex.melnodex.ui.buysell

import kotlin.jvm.internal.Lambda
import orderbook.OrderBookClick

internal class BuySellFragmentSetupAdapters31(
    val fragment: BuySellFragment
) : Lambda<Unit>(1), (OrderBookClick) -> Unit {
    override fun invoke(click: OrderBookClick) {

        // The !! throws a NullPointerException when sellsAdapter is null or getItemAt returns
        // null.
        fragment.viewModel.selectOrderBookPrice(fragment.sellsAdapter?.getItemAt(click.position)!!, true)
    }
}
