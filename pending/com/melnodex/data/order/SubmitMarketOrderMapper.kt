/*
 * Function object that builds a MarketOrderRequest from a MarketOrderResponse, carrying over its
 * orderId and nothing else.
 */
package com.melnodex.data.order

import kotlin.jvm.functions.Function1
import model.MarketOrderRequest
import response.MarketOrderResponse

private object SubmitMarketOrderMapper :
    Function1<MarketOrderResponse, MarketOrderRequest> {

    override fun invoke(response: MarketOrderResponse): MarketOrderRequest =
        MarketOrderRequest(orderId = response.orderId)
}
