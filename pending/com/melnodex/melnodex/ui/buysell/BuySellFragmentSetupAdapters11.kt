/*
 * Handles a click on a buy-side order book row by selecting that row's price in the view model.
 */
package com.melnodex.melnodex.ui.buysell

import kotlin.jvm.internal.Lambda
import orderbook.OrderBookClick

internal class BuySellFragmentSetupAdapters11(
    val fragment: BuySellFragment
) : Lambda<Unit>(1), (OrderBookClick) -> Unit {
    override fun invoke(click: OrderBookClick) {

        // The !! throws a NullPointerException when buysAdapter is null or getItemAt returns null.
        fragment.viewModel.selectOrderBookPrice(fragment.buysAdapter?.getItemAt(click.position)!!, true)
    }
}
