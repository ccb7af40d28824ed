/*
 * Part of the replacement exchange server (see ExchangeServer): trading. A matching engine over the
 * pairs' books of MarketsState (limit, market, stop-limit and OCO orders), the users' balances
 * (ExchangeState.User available/locked), fees by the commission level of the user's turnover, the
 * orders' lists and cancels (the easy deal's log: EasyDealEndpoints).
 */
package com.melnodex.server

import java.math.BigDecimal
import java.math.RoundingMode

/** The users' orders, their turnover, and the easy deals; [lock] guards the books and balances while an order works. */
class TradeState {
    /** Order types as the app numbers them (type_id_v2). */
    companion object {
        const val LIMIT = 11L
        const val MARKET = 16L
        const val STOP = 1L
        const val OCO = 6L
        const val OPEN = 1L
        const val FILLED = 2L
        const val CANCELED = 3L
    }

    /**
     * An order of a user. A limit order (or a triggered stop leg) at [price] rests in the book until it fills;
     * [lockedLeft] is what it still holds of the spent currency. An OCO is two orders, its limit leg and its stop
     * leg, each the other's [twinId]; the stop leg holds nothing until it triggers.
     */
    class Order(
        val id: Long, val sid: String, val pairId: Long, val isBuy: Boolean, val type: Long, val amount: BigDecimal,
        var price: BigDecimal?, val stopPrice: BigDecimal?, val limitPrice: BigDecimal?, val stopLimitPrice: BigDecimal?,
        val createdAt: Long,
    ) {
        var status = OPEN
        var triggered = stopPrice == null
        var filled: BigDecimal = BigDecimal.ZERO
        var quoteTotal: BigDecimal = BigDecimal.ZERO
        var commission: BigDecimal = BigDecimal.ZERO
        var commissionRate: BigDecimal = BigDecimal.ZERO
        var lockedLeft: BigDecimal = BigDecimal.ZERO
        var twinId: Long? = null
        val remaining: BigDecimal get() = amount - filled
    }

    /** A commission level: from [minTurnover] (rial, 30 days) on, the maker's and taker's fee in percent. */
    data class Level(val id: Long, val titleEn: String, val titleFa: String, val minTurnover: BigDecimal, val maker: BigDecimal, val taker: BigDecimal)

    val levels = listOf(
        Level(1, "Level 1", "سطح ۱", BigDecimal.ZERO, BigDecimal("0.30"), BigDecimal("0.35")),
        Level(2, "Level 2", "سطح ۲", BigDecimal("1000000000"), BigDecimal("0.25"), BigDecimal("0.30")),
        Level(3, "Level 3", "سطح ۳", BigDecimal("10000000000"), BigDecimal("0.20"), BigDecimal("0.25")),
    )

    /** A trade a user took part in: its rial value at [time] (ms), counted toward the user's turnover. */
    data class Turnover(val sid: String, val rialValue: BigDecimal, val time: Long)

    /** An easy deal: the market order [orderId] the app logged as one. */
    data class EasyDeal(val sid: String, val pairId: Long?, val amount: BigDecimal?, val type: String, val orderId: Long?, val client: String?)

    val orders: MutableList<Order> = mutableListOf()
    val turnovers: MutableList<Turnover> = mutableListOf()
    val easyDeals: MutableList<EasyDeal> = mutableListOf()
    val lock = Any()

    /** The rial value the user traded in the last 30 days. */
    fun turnover(sid: String, now: Long = System.currentTimeMillis()): BigDecimal =
        turnovers.filter { it.sid == sid && it.time > now - 30L * 24 * 3600 * 1000 }.fold(BigDecimal.ZERO) { sum, it -> sum + it.rialValue }

    fun levelOf(sid: String): Level = turnover(sid).let { value -> levels.last { value >= it.minTurnover } }
}

/** The matching engine: places, matches, triggers and cancels orders against the books of [state]. */
internal class MatchingEngine(private val state: ExchangeState) {
    private val trade get() = state.trade
    private val book get() = state.markets.restingOrders

    private fun pair(id: Long) = state.pairs.find { it.id == id } ?: throw ExchangeServer.ApiError(404, "no such pair")
    private fun user(sid: String) = state.users.getValue(sid)
    private fun add(map: MutableMap<Long, BigDecimal>, currencyId: Long, value: BigDecimal) {
        map[currencyId] = (map[currencyId] ?: BigDecimal.ZERO) + value
    }

    /** Moves [value] of [currencyId] from the user's available to locked; refused when the balance is short. */
    private fun lock(sid: String, currencyId: Long, value: BigDecimal) {
        val user = user(sid)
        if ((user.available[currencyId] ?: BigDecimal.ZERO) < value) throw ExchangeServer.ApiError(400, "insufficient balance")
        add(user.available, currencyId, value.negate())
        add(user.locked, currencyId, value)
    }

    private fun release(order: TradeState.Order) {
        if (order.lockedLeft.signum() == 0) return
        val pair = pair(order.pairId)
        val currencyId = if (order.isBuy) pair.quoteId else pair.baseId
        val user = user(order.sid)
        add(user.locked, currencyId, order.lockedLeft.negate())
        add(user.available, currencyId, order.lockedLeft)
        order.lockedLeft = BigDecimal.ZERO
    }

    /** What an order of [amount] at [price] spends: the quote for a buy, the base for a sell. */
    private fun cost(isBuy: Boolean, amount: BigDecimal, price: BigDecimal) = if (isBuy) amount * price else amount

    /** A new order of the user [sid]; [price] null for a market order. Returns it after its first matching. */
    fun place(
        sid: String, pairId: Long, isBuy: Boolean, type: Long, amount: BigDecimal?, price: BigDecimal?,
        stopPrice: BigDecimal? = null, stopLimitPrice: BigDecimal? = null,
    ): TradeState.Order = synchronized(trade.lock) {
        val pair = pair(pairId)
        if (amount == null || amount.signum() <= 0) throw ExchangeServer.ApiError(400, "amount is required")
        if (type != TradeState.MARKET && (price == null || price.signum() <= 0)) throw ExchangeServer.ApiError(400, "price is required")
        if ((type == TradeState.STOP || type == TradeState.OCO) && (stopPrice == null || stopPrice.signum() <= 0))
            throw ExchangeServer.ApiError(400, "stop price is required")
        val now = System.currentTimeMillis()
        val id = (trade.orders.maxOfOrNull { it.id } ?: 1000L).coerceAtLeast(book.maxOfOrNull { it.id } ?: 0L) + 1
        if (type == TradeState.MARKET) {
            val (filled, spent) = estimate(pairId, isBuy, amount, sid)
            if (filled < amount) throw ExchangeServer.ApiError(400, "not enough orders in the book")
            lock(sid, if (isBuy) pair.quoteId else pair.baseId, if (isBuy) spent else amount)
            val order = TradeState.Order(id, sid, pairId, isBuy, type, amount, null, null, null, null, now)
            order.lockedLeft = if (isBuy) spent else amount
            trade.orders += order
            match(order)
            order.status = TradeState.FILLED
            release(order)
            return order
        }
        val isOco = type == TradeState.OCO
        // A stop-limit order waits for its stop price at its limit price; an OCO's limit leg rests at once.
        val order = TradeState.Order(id, sid, pairId, isBuy, type, amount, price, if (isOco) null else stopPrice,
            price, stopLimitPrice, now)
        lock(sid, if (isBuy) pair.quoteId else pair.baseId, cost(isBuy, amount, price!!))
        order.lockedLeft = cost(isBuy, amount, price)
        trade.orders += order
        if (isOco) {
            val stopLeg = TradeState.Order(id + 1, sid, pairId, isBuy, type, amount, stopLimitPrice ?: price, stopPrice,
                price, stopLimitPrice, now)
            stopLeg.twinId = order.id
            order.twinId = stopLeg.id
            trade.orders += stopLeg
        }
        if (order.triggered) work(order)
        triggerStops(pairId)
        order
    }

    /** How much of [amount] the book's other side fills for a market order, and what it costs (buy) or gives (sell). */
    private fun estimate(pairId: Long, isBuy: Boolean, amount: BigDecimal, sid: String): Pair<BigDecimal, BigDecimal> {
        var left = amount
        var total = BigDecimal.ZERO
        for (rest in opposite(pairId, isBuy, sid)) {
            if (left.signum() == 0) break
            val quantity = left.min(rest.amount)
            total += quantity * rest.price
            left -= quantity
        }
        return (amount - left) to total
    }

    /** The other side's resting orders (not the user's own), best price first. */
    private fun opposite(pairId: Long, isBuy: Boolean, sid: String) = synchronized(book) {
        book.filter { it.pairId == pairId && it.isBuy != isBuy && it.sid != sid }
            .sortedWith(if (isBuy) compareBy<MarketsState.RestingOrder> { it.price }.thenBy { it.id }
            else compareByDescending<MarketsState.RestingOrder> { it.price }.thenBy { it.id })
    }

    /** Matches an order with a price against the book, then rests what is left of it. */
    private fun work(order: TradeState.Order) {
        match(order)
        if (order.status == TradeState.OPEN && order.remaining.signum() > 0)
            book += MarketsState.RestingOrder(order.id, order.pairId, order.sid, order.isBuy, order.price!!, order.remaining)
    }

    /** Fills [order] against the book at the resting prices while they cross its price (any price for a market order). */
    private fun match(order: TradeState.Order) {
        for (rest in opposite(order.pairId, order.isBuy, order.sid)) {
            if (order.remaining.signum() == 0) break
            val limit = order.price
            if (limit != null && (if (order.isBuy) rest.price > limit else rest.price < limit)) break
            fill(order, rest, order.remaining.min(rest.amount))
        }
        if (order.remaining.signum() == 0) {
            order.status = TradeState.FILLED
            release(order)
        }
    }

    /** A trade of [quantity] between the taker [order] and the resting [rest], at the resting price. */
    private fun fill(order: TradeState.Order, rest: MarketsState.RestingOrder, quantity: BigDecimal) {
        val pair = pair(order.pairId)
        val price = rest.price
        settle(order, quantity, price, taker = true)
        rest.amount -= quantity
        if (rest.amount.signum() == 0) book.remove(rest)
        trade.orders.find { it.id == rest.id && it.sid == rest.sid }?.let { maker ->
            settle(maker, quantity, price, taker = false)
            if (maker.remaining.signum() == 0) {
                maker.status = TradeState.FILLED
                release(maker)
            }
        }
        state.markets.fills += MarketsState.Fill(order.pairId, price, quantity, order.isBuy, System.currentTimeMillis())
        pair.price = price.stripTrailingZeros().toPlainString()
    }

    /**
     * One side of a trade: the user pays from the order's lock and receives the other currency less the fee of
     * their level (the taker's or the maker's); the fee's share goes to the inviter; the trade counts toward turnover.
     */
    private fun settle(order: TradeState.Order, quantity: BigDecimal, price: BigDecimal, taker: Boolean) {
        val pair = pair(order.pairId)
        val user = user(order.sid)
        val level = trade.levelOf(order.sid)
        val rate = (if (taker) level.taker else level.maker).divide(BigDecimal(100))
        val quote = quantity * price
        val (paidId, paid, gotId, got) = if (order.isBuy) listOf(pair.quoteId, quote, pair.baseId, quantity)
        else listOf(pair.baseId, quantity, pair.quoteId, quote)
        val fee = (got as BigDecimal).multiply(rate).setScale(8, RoundingMode.UP).stripTrailingZeros()
        add(user.locked, paidId as Long, (paid as BigDecimal).negate())
        order.lockedLeft -= paid
        add(user.available, gotId as Long, got - fee)
        order.filled += quantity
        order.quoteTotal += quote
        order.commission += fee
        order.commissionRate = rate
        state.referrals.feePaid(order.sid, gotId, fee)
        val quotePrice = state.currencies.find { it.id == pair.quoteId }?.price?.toBigDecimal() ?: BigDecimal.ONE
        trade.turnovers += TradeState.Turnover(order.sid, quote * quotePrice, System.currentTimeMillis())
        if (order.type == TradeState.OCO) order.twinId?.let { twin -> trade.orders.find { it.id == twin }?.let(::cancelOne) }
        // A limit buy filled below its price gives back what it held for the difference.
        if (order.isBuy && order.price != null && order.remaining.signum() == 0) release(order)
    }

    /** Triggers the pair's waiting stop orders whose stop price the last price has reached. */
    private fun triggerStops(pairId: Long) {
        while (true) {
            val last = pair(pairId).price.toBigDecimal()
            val stop = trade.orders.firstOrNull {
                it.pairId == pairId && it.status == TradeState.OPEN && !it.triggered &&
                    (if (it.isBuy) last >= it.stopPrice!! else last <= it.stopPrice!!)
            } ?: return
            stop.triggered = true
            if (stop.type == TradeState.OCO) {
                // The OCO's stop leg takes over from its limit leg: the limit leg goes, the stop leg holds its own lock.
                trade.orders.find { it.id == stop.twinId }?.let(::cancelOne)
                stop.twinId = null
                val pair = pair(pairId)
                val needed = cost(stop.isBuy, stop.amount, stop.price!!)
                try {
                    lock(stop.sid, if (stop.isBuy) pair.quoteId else pair.baseId, needed)
                    stop.lockedLeft = needed
                } catch (e: ExchangeServer.ApiError) {
                    stop.status = TradeState.CANCELED
                    continue
                }
            }
            work(stop)
        }
    }

    private fun cancelOne(order: TradeState.Order) {
        if (order.status != TradeState.OPEN) return
        order.status = TradeState.CANCELED
        book.removeAll { it.id == order.id && it.sid == order.sid }
        release(order)
    }

    /** Cancels the user's open order [id] (and its OCO twin); refused when unknown or no longer open. */
    fun cancel(sid: String, id: Long) = synchronized(trade.lock) {
        val order = trade.orders.find { it.id == id && it.sid == sid } ?: throw ExchangeServer.ApiError(404, "no such order")
        if (order.status != TradeState.OPEN) throw ExchangeServer.ApiError(400, "the order is not open")
        cancelOne(order)
        order.twinId?.let { twin -> trade.orders.find { it.id == twin }?.let(::cancelOne) }
    }

    fun cancelAll(sid: String) = synchronized(trade.lock) {
        trade.orders.filter { it.sid == sid && it.status == TradeState.OPEN }.forEach(::cancelOne)
    }
}

internal object TradeEndpoints {

    private fun typeTitle(type: Long) = when (type) {
        TradeState.LIMIT -> "Limit" to "محدود"
        TradeState.MARKET -> "Market" to "بازار"
        TradeState.STOP -> "Stop-limit" to "حد ضرر"
        else -> "OCO" to "او سی او"
    }

    private fun plain(value: BigDecimal?) = value?.stripTrailingZeros()?.toPlainString()

    private fun average(order: TradeState.Order) =
        if (order.filled.signum() == 0) BigDecimal.ZERO else order.quoteTotal.divide(order.filled, 8, RoundingMode.HALF_UP)

    private fun percent(order: TradeState.Order) = order.filled.multiply(BigDecimal(100)).divide(order.amount, 2, RoundingMode.DOWN)

    private fun netReceived(order: TradeState.Order) = (if (order.isBuy) order.filled else order.quoteTotal) - order.commission

    private fun commissionCurrency(state: ExchangeState, order: TradeState.Order) =
        state.pairs.first { it.id == order.pairId }.let { if (order.isBuy) it.baseId else it.quoteId }

    private fun special(state: ExchangeState, order: TradeState.Order): Map<String, Any?> {
        val (en, fa) = typeTitle(order.type)
        val status = state.statuses.getValue("orders").first { it.id == order.status }
        val price = order.price ?: average(order)
        return mapOf(
            "id" to order.id, "amount" to plain(order.amount), "amount_quote" to plain(order.amount * price),
            "filled_amount" to plain(order.filled), "average_price" to plain(average(order)), "order_price" to plain(price),
            "total_payment" to plain(order.quoteTotal), "commission" to plain(order.commission),
            "commission_percentage" to plain(order.commissionRate * BigDecimal(100)), "percent" to plain(percent(order)),
            "info" to mapOf(
                "pair_id" to order.pairId, "is_buy" to order.isBuy, "type_id" to order.type, "type_id_v2" to order.type,
                "type_v2_fa" to fa, "type_v2_en" to en, "type" to if (order.isBuy) "خرید" else "فروش",
                "type_en" to if (order.isBuy) "buy" else "sell", "total_amount_quote" to plain(order.quoteTotal),
                "stop_price" to plain(order.stopPrice), "limit_price" to plain(order.limitPrice),
                "stop_limit_price" to plain(order.stopLimitPrice), "net_received" to plain(netReceived(order)),
                "commission_currency_id" to commissionCurrency(state, order), "created_at" to order.createdAt / 1000,
                "status_name" to status.titleEn, "status_id" to order.status,
            ),
        )
    }

    private fun myOrder(state: ExchangeState, order: TradeState.Order) = mapOf(
        "id" to order.id, "pair_id" to order.pairId, "is_buy" to order.isBuy, "type_id" to order.type,
        "amount" to plain(order.amount), "filled_amount" to plain(order.filled), "done_percentage" to percent(order).toFloat(),
        "average_price" to plain(average(order)), "order_price" to plain(order.price ?: average(order)),
        "total_payment" to plain(order.quoteTotal), "net_received" to plain(netReceived(order)),
        "commission" to plain(order.commission), "commission_percentage" to (order.commissionRate * BigDecimal(100)).toFloat(),
        "commission_currency_id" to commissionCurrency(state, order), "created_at" to order.createdAt / 1000,
        "status_id" to order.status, "total_amount" to plain(order.quoteTotal),
    )

    /** The user's orders that the list query of the request selects, newest first, one page. */
    private fun query(state: ExchangeState, request: ExchangeServer.Request, sid: String): List<TradeState.Order> {
        val body = request.json?.asJsonObject
        fun ids(name: String) = body?.getAsJsonArray(name)?.map { it.asLong }.orEmpty()
        val currencyIds = ids("currency_ids")
        val pairIds = ids("pair_ids")
        val typeIds = ids("type_ids")
        val statusIds = ids("status_ids")
        val isBuy = body?.get("is_buy")?.takeIf { !it.isJsonNull }?.asBoolean
        val offset = body?.get("offset")?.asInt ?: 0
        val limit = body?.get("limit")?.asInt ?: 20
        return synchronized(state.trade.lock) {
            state.trade.orders.filter { order ->
                val pair = state.pairs.first { it.id == order.pairId }
                order.sid == sid && (currencyIds.isEmpty() || pair.baseId in currencyIds || pair.quoteId in currencyIds) &&
                    (pairIds.isEmpty() || order.pairId in pairIds) && (typeIds.isEmpty() || order.type in typeIds) &&
                    (statusIds.isEmpty() || order.status in statusIds) && (isBuy == null || order.isBuy == isBuy)
            }.sortedByDescending { it.id }.drop(offset).take(limit)
        }
    }

    private fun result(order: TradeState.Order) = mapOf(
        "id" to order.id, "filled_amount" to plain(order.filled), "average_price" to plain(average(order)), "status_id" to order.status,
    )

    fun register(server: ExchangeServer) = with(server) {
        val engine = MatchingEngine(state)
        fun body(request: ExchangeServer.Request) = request.json?.asJsonObject ?: throw ExchangeServer.ApiError(400, "missing body")
        fun decimal(request: ExchangeServer.Request, name: String) =
            body(request).get(name)?.takeIf { !it.isJsonNull }?.asString?.toBigDecimal()

        route("POST", "orders/limit") { request ->
            val sid = Endpoints.user(state, request).sid
            val body = body(request)
            result(engine.place(sid, body.get("pair_id").asLong, body.get("type").asString == "buy", TradeState.LIMIT,
                decimal(request, "amount"), decimal(request, "price")))
        }
        route("POST", "orders/market") { request ->
            val sid = Endpoints.user(state, request).sid
            val body = body(request)
            result(engine.place(sid, body.get("pair_id").asLong, body.get("type").asString == "buy", TradeState.MARKET,
                decimal(request, "amount"), null))
        }
        // Stop-limit and OCO orders name their side by order_type: 1 buys, 6 sells.
        route("POST", "orders/stop-limit") { request ->
            val sid = Endpoints.user(state, request).sid
            val body = body(request)
            result(engine.place(sid, body.get("pair_id").asLong, body.get("order_type").asLong == 1L, TradeState.STOP,
                decimal(request, "amount"), decimal(request, "limit_price"), decimal(request, "stop_price")))
        }
        route("POST", "orders/oco") { request ->
            val sid = Endpoints.user(state, request).sid
            val body = body(request)
            result(engine.place(sid, body.get("pair_id").asLong, body.get("order_type").asLong == 1L, TradeState.OCO,
                decimal(request, "amount"), decimal(request, "limit_price"), decimal(request, "stop_price"),
                decimal(request, "stop_limit_price")))
        }
        route("POST", "orders/list") { request ->
            val sid = Endpoints.user(state, request).sid
            mapOf("data" to query(state, request, sid).map { myOrder(state, it) })
        }
        route("POST", "orders/special/list") { request ->
            val sid = Endpoints.user(state, request).sid
            mapOf("data" to query(state, request, sid).map { special(state, it) })
        }
        // The user's stop-limit and OCO orders; status "open" takes the open ones only.
        route("GET", "orders/other") { request ->
            val sid = Endpoints.user(state, request).sid
            val openOnly = request.params["status"] == "open"
            mapOf("data" to synchronized(state.trade.lock) {
                state.trade.orders.filter {
                    it.sid == sid && (it.type == TradeState.STOP || it.type == TradeState.OCO) && (!openOnly || it.status == TradeState.OPEN)
                }.sortedByDescending { it.id }.map { special(state, it) }
            })
        }
        route("GET", "orders/special/{id}") { request ->
            val sid = Endpoints.user(state, request).sid
            val id = request.param("id").toLongOrNull(16) ?: throw ExchangeServer.ApiError(400, "bad order id")
            special(state, synchronized(state.trade.lock) { state.trade.orders.find { it.id == id && it.sid == sid } }
                ?: throw ExchangeServer.ApiError(404, "no such order"))
        }
        route("POST", "orders/special/{id}/cancel") { request ->
            val sid = Endpoints.user(state, request).sid
            engine.cancel(sid, request.param("id").toLongOrNull(16) ?: throw ExchangeServer.ApiError(400, "bad order id"))
            emptyMap<String, Any>()
        }
        // The listed orders that are still open are cancelled; the others are left as they are.
        route("POST", "orders/cancel") { request ->
            val sid = Endpoints.user(state, request).sid
            body(request).getAsJsonArray("orders").map { it.asJsonObject.get("id").asLong }.forEach { id ->
                if (state.trade.orders.any { it.id == id && it.sid == sid && it.status == TradeState.OPEN }) engine.cancel(sid, id)
            }
            emptyMap<String, Any>()
        }
        route("POST", "orders/cancel-all") { request ->
            engine.cancelAll(Endpoints.user(state, request).sid)
            emptyMap<String, Any>()
        }
        // What the user may spend of a currency (the trade screen's balance); the update asks for nothing more.
        route("GET", "wallet/available/{currencyId}") { request ->
            val user = Endpoints.user(state, request)
            plain(synchronized(state.trade.lock) { user.available[request.param("currencyId").toLong()] } ?: BigDecimal.ZERO)
        }
        route("POST", "wallet/available/{currencyId}/update") { request ->
            Endpoints.user(state, request)
            emptyMap<String, Any>()
        }
    }
}
