/*
 * Part of the replacement exchange server (see ExchangeServer): the easy deal. Its pairs are those
 * against rial; a deal is a market order (TradeEndpoints' orders/market, filled against the book by
 * the matching engine), which the app then logs here as an easy deal.
 */
package com.melnodex.server

internal object EasyDealEndpoints {

    fun register(server: ExchangeServer) = with(server) {
        route("GET", "pairs/easy-deal") { state.pairs.filter { it.quoteId == 2L }.map { Endpoints.pairJson(state, it) } }
        // What a market sell gets first: the book's best bid (the last price when no one bids).
        route("GET", "pairs/{id}/market-sell-price") { request ->
            val pair = state.pairs.find { it.id.toString() == request.param("id") } ?: throw ExchangeServer.ApiError(404, "no such pair")
            val bid = synchronized(state.markets.restingOrders) {
                state.markets.restingOrders.filter { it.pairId == pair.id && it.isBuy }.maxOfOrNull { it.price }
            }
            mapOf("price" to (bid?.stripTrailingZeros()?.toPlainString() ?: pair.price))
        }
        // The log of a deal: the user's market order [order_id] that the app placed as one.
        route("POST", "orders/easy-deal") { request ->
            val sid = Endpoints.user(state, request).sid
            val body = request.json?.asJsonObject ?: throw ExchangeServer.ApiError(400, "missing body")
            fun field(name: String) = body.get(name)?.takeIf { !it.isJsonNull }
            state.trade.easyDeals += TradeState.EasyDeal(sid, field("pair_id")?.asLong, field("amount")?.asString?.toBigDecimal(),
                body.get("type").asString, field("order_id")?.asLong, field("client")?.asString)
            emptyMap<String, Any>()
        }
    }
}
