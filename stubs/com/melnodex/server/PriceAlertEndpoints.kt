/*
 * Part of the replacement exchange server (see ExchangeServer): each user's price alerts, a price
 * of a pair that the user wants to hear about.
 */
package com.melnodex.server

import java.math.BigDecimal

/** The users' price alerts, with one id sequence for all. */
class PriceAlertState {
    class Alert(val id: Long, val sid: String, val pairId: Long, val price: BigDecimal, val title: String, val description: String)

    val alerts: MutableList<Alert> = mutableListOf()
    private var lastId = 500L

    fun nextId() = synchronized(alerts) { ++lastId }

    fun of(sid: String) = synchronized(alerts) { alerts.filter { it.sid == sid } }
}

internal object PriceAlertEndpoints {

    fun register(server: ExchangeServer) = with(server) {
        val priceAlerts = state.priceAlerts
        route("GET", "price-alerts") { request ->
            val user = Endpoints.user(state, request)
            mapOf("alerts" to priceAlerts.of(user.sid).sortedByDescending { it.id }.map { alert ->
                val pair = state.pairs.first { it.id == alert.pairId }
                mapOf(
                    "id" to alert.id, "price" to alert.price.toPlainString(),
                    "pair" to mapOf("pair_id" to pair.id, "base_id" to pair.baseId, "quote_id" to pair.quoteId),
                )
            })
        }
        route("POST", "price-alerts") { request ->
            val user = Endpoints.user(state, request)
            val body = request.json!!.asJsonObject
            val pairId = body["pair_id"].asLong
            if (state.pairs.none { it.id == pairId }) throw ExchangeServer.ApiError(404, "no such pair")
            val price = body["price"].asBigDecimal
            if (price.signum() <= 0) throw ExchangeServer.ApiError(422, "the price must be above zero")
            synchronized(priceAlerts.alerts) {
                priceAlerts.alerts += PriceAlertState.Alert(priceAlerts.nextId(), user.sid, pairId, price,
                    body["title"]?.takeIf { !it.isJsonNull }?.asString.orEmpty(), body["description"]?.takeIf { !it.isJsonNull }?.asString.orEmpty())
            }
            emptyMap<String, Any>()
        }
        route("POST", "price-alerts/{id}/delete") { request ->
            val user = Endpoints.user(state, request)
            val id = request.param("id").toLong()
            synchronized(priceAlerts.alerts) {
                if (!priceAlerts.alerts.removeIf { it.id == id && it.sid == user.sid }) throw ExchangeServer.ApiError(404, "no such alert")
            }
            emptyMap<String, Any>()
        }
    }
}
