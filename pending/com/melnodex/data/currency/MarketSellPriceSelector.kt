/*
 * Selector function that returns the response's price field, typed as Any.
 */
package com.melnodex.data.currency

import zk.MarketPriceResponse

private object MarketSellPriceSelector : (MarketPriceResponse) -> Any {
    override fun invoke(data: MarketPriceResponse) = data.price
}
