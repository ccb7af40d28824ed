/*
 * Part of the replacement exchange server (see ExchangeServer): the markets' endpoints (market
 * zones, the users' favourite pairs) and their state.
 */
package com.melnodex.server

/**
 * The market zones, each user's favourite pairs, and the books of the pairs: the resting (open)
 * orders and the fills between orders, from which the order books and recent trades are built.
 */
class MarketsState(pairs: List<ExchangeState.Pair>) {
    /** An open order resting in a pair's book; [sid] is its user's, null for the exchange's own. */
    data class RestingOrder(val id: Long, val pairId: Long, val sid: String?, val isBuy: Boolean,
        val price: java.math.BigDecimal, var amount: java.math.BigDecimal)

    /** A trade: [amount] of the pair's base at [price]; [isBuy] when the taker bought. [time] in milliseconds. */
    data class Fill(val pairId: Long, val price: java.math.BigDecimal, val amount: java.math.BigDecimal,
        val isBuy: Boolean, val time: Long)

    /** Seeded with three orders a side around each pair's best prices, and three fills a pair. */
    val restingOrders: MutableList<RestingOrder> = java.util.Collections.synchronizedList(mutableListOf())
    val fills: MutableList<Fill> = java.util.Collections.synchronizedList(mutableListOf())

    init {
        var id = 1L
        val now = System.currentTimeMillis()
        for (pair in pairs) {
            val step = pair.priceStep.toBigDecimal()
            val lot = pair.amountStep.toBigDecimal().multiply(java.math.BigDecimal(1000))
            for (i in 0 until 3) {
                restingOrders += RestingOrder(id++, pair.id, null, true, pair.buy.toBigDecimal() - step * (i * 10).toBigDecimal(), lot * (i + 1).toBigDecimal())
                restingOrders += RestingOrder(id++, pair.id, null, false, pair.sell.toBigDecimal() + step * (i * 10).toBigDecimal(), lot * (i + 2).toBigDecimal())
                fills += Fill(pair.id, pair.price.toBigDecimal(), lot, i % 2 == 0, now - (3 - i) * 60_000L)
            }
        }
    }

    /** A zone of the market (innovation, deflationary ...): its pairs and the one shown first. */
    data class Zone(val id: Long, val titleFa: String, val titleEn: String, val showOrder: Int, val pairs: List<Long>)

    val zones: MutableList<Zone> = mutableListOf(
        Zone(1, "نوآوری", "Innovation", 1, listOf(15)),
        Zone(2, "بیت کوین", "Bitcoin", 2, listOf(11, 14)),
        Zone(3, "کم‌تورمی", "Deflationary", 3, listOf(12)),
    )

    /** Favourite pair ids by user sid. */
    val favPairs: MutableMap<String, MutableSet<Long>> = mutableMapOf()
}

internal object MarketsEndpoints {

    /**
     * A side of a pair's book: each price's total amount as [price, amount, total, mine, _, fill %],
     * from the highest price down on both sides (the bids best first, the asks best last).
     */
    private fun side(state: ExchangeState, pairId: Long, isBuy: Boolean, sid: String?): List<List<Any>> {
        val orders = synchronized(state.markets.restingOrders) { state.markets.restingOrders.filter { it.pairId == pairId && it.isBuy == isBuy } }
        val levels = orders.groupBy { it.price.stripTrailingZeros() }.toSortedMap(compareByDescending { it })
        val largest = levels.values.maxOfOrNull { level -> level.sumOf { it.amount } } ?: java.math.BigDecimal.ONE
        return levels.map { (price, level) ->
            val amount = level.sumOf { it.amount }
            listOf(price.toPlainString(), amount.stripTrailingZeros().toPlainString(), (price * amount).stripTrailingZeros().toPlainString(),
                sid != null && level.any { it.sid == sid }, 0,
                amount.multiply(java.math.BigDecimal(100)).divide(largest, 2, java.math.RoundingMode.HALF_UP).toFloat())
        }
    }

    fun register(server: ExchangeServer) = with(server) {
        route("GET", "pairs/{id}/order-book") { request ->
            val pairId = pairOf(state, request).id
            val sid = request.token()?.let(state::sessionOf)?.user?.sid
            mapOf("buy_orders" to side(state, pairId, true, sid), "sell_orders" to side(state, pairId, false, sid))
        }
        // The pair's latest fills first, as [amount, price, _, type, timestamp, time].
        route("GET", "pairs/{id}/trades") { request ->
            val pairId = pairOf(state, request).id
            synchronized(state.markets.fills) { state.markets.fills.filter { it.pairId == pairId } }.sortedByDescending { it.time }.take(50).map {
                listOf(it.amount.stripTrailingZeros().toPlainString(), it.price.stripTrailingZeros().toPlainString(), 0,
                    if (it.isBuy) "buy" else "sell", it.time / 1000,
                    java.time.format.DateTimeFormatter.ISO_INSTANT.format(java.time.Instant.ofEpochMilli(it.time)))
            }
        }
        route("GET", "pairs/zones") {
            state.markets.zones.sortedBy { it.showOrder }.map {
                mapOf("id" to it.id, "show_order" to it.showOrder, "top_pair" to it.pairs.first(), "pairs" to it.pairs,
                    "title_fa" to it.titleFa, "title_en" to it.titleEn)
            }
        }
        route("GET", "fav-pairs") { request ->
            val user = Endpoints.user(state, request)
            mapOf("pairs" to state.markets.favPairs[user.sid].orEmpty().sorted().map { mapOf("pair_id" to it) })
        }
        // Marks the pair a favourite of the user, or unmarks it when it is one already.
        route("POST", "fav-pairs/toggle") { request ->
            val user = Endpoints.user(state, request)
            val pairId = request.json?.asJsonObject?.get("pair_id")?.asLong ?: throw ExchangeServer.ApiError(400, "missing pair_id")
            if (state.pairs.none { it.id == pairId }) throw ExchangeServer.ApiError(404, "no such pair")
            val favourites = state.markets.favPairs.getOrPut(user.sid) { mutableSetOf() }
            if (!favourites.remove(pairId)) favourites += pairId
            emptyMap<String, Any>()
        }
    }

    private fun pairOf(state: ExchangeState, request: ExchangeServer.Request) =
        state.pairs.find { it.id.toString() == request.param("id") } ?: throw ExchangeServer.ApiError(404, "no such pair")
}
