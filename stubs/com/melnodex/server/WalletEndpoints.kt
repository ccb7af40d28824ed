/*
 * Part of the replacement exchange server (see ExchangeServer): the wallet. Balances per user and
 * currency (ExchangeState.User available/locked, which trading moves), deposits and withdrawals
 * with their statuses and explorer links, the ledger of transactions, currency alerts, and the
 * conversion of small balances into rial at the currencies' prices; the crypto boxes' value (NAV):
 * a box's coin is worth its basket at the currencies' prices, one day a day kept from each look.
 */
package com.melnodex.server

import java.math.BigDecimal
import java.math.RoundingMode

/** Deposits, withdrawals, the transaction ledger and the currency alerts of the users (WalletEndpoints). */
class WalletState {
    companion object {
        /** Transaction types as the app filters them. */
        const val DEPOSIT = 1
        const val WITHDRAW = 2
        const val CONVERT = 3

        /** A balance worth less than this (rial) counts as small and may be converted; a stable coin's limit is higher. */
        val SMALL_LIMIT = BigDecimal("1000000")
        val SMALL_LIMIT_STABLE = BigDecimal("3000000")
        val STABLE = setOf("USDT", "USDC", "DAI")
    }

    class Deposit(
        val id: Long, val sid: String, val currencyId: Long, val amount: BigDecimal, val address: String,
        val txId: String, var confirmed: Boolean, val createdAt: Long, val networkId: Int = 1,
    )

    class Withdraw(
        val id: Long, val sid: String, val currencyId: Long, val amount: BigDecimal, val address: String,
        val tag: String?, var statusId: Int, val createdAt: Long, var txId: String? = null, val networkId: Int = 1,
    )

    class Transaction(
        val id: Long, val sid: String, val currencyId: Long, val change: BigDecimal, val balance: BigDecimal,
        val typeId: Int, val createdAt: Long, val link: String?, val description: String?,
    )

    val deposits: MutableList<Deposit> = java.util.Collections.synchronizedList(mutableListOf())
    val withdraws: MutableList<Withdraw> = java.util.Collections.synchronizedList(mutableListOf())
    val transactions: MutableList<Transaction> = java.util.Collections.synchronizedList(mutableListOf())

    /** Alerts about a currency (null: about the wallet as a whole), in Persian and English. */
    val alerts: MutableMap<Long?, Pair<String, String>> = mutableMapOf()

    /**
     * A crypto box: the coin [currencyId] whose value is a basket of other coins ([units] of each, drawn
     * in [colors]), titled in both languages, traded in [pairId] when it has a market.
     */
    class CryptoBox(
        val currencyId: Long, val titleFa: String, val titleEn: String, val pairId: Long?,
        val units: Map<Long, BigDecimal>, val colors: Map<Long, String>,
    ) {
        /** A day of the box: [date] (seconds, the day's start in UTC), its value in rial and each coin's share (percent). */
        class Day(val date: Long, val value: BigDecimal, val shares: Map<Long, BigDecimal>)

        /** The days seen, oldest first. */
        val days: MutableList<Day> = mutableListOf()
    }

    val cryptoBoxes: MutableList<CryptoBox> = java.util.Collections.synchronizedList(mutableListOf(
        CryptoBox(21, "رمزباکس", "Crypto box", null,
            mapOf(1L to BigDecimal("0.0001"), 3L to BigDecimal("0.002"), 4L to BigDecimal("5")),
            mapOf(1L to "F7931A", 3L to "627EEA", 4L to "26A17B")),
    ))

    private var nextId = 5000L
    fun newId() = synchronized(this) { ++nextId }

    fun link(txId: String) = "https://explorer.example/tx/$txId"

    /** Books a confirmed deposit of [amount] that the user already holds (the starting balances). */
    fun opened(user: ExchangeState.User, currencyId: Long, amount: BigDecimal, at: Long) {
        val txId = "open-${user.sid}-$currencyId"
        deposits += Deposit(newId(), user.sid, currencyId, amount, "opening", txId, true, at)
        transactions += Transaction(newId(), user.sid, currencyId, amount, amount, DEPOSIT, at, link(txId), "Deposit")
    }

    /** Credits the user's unconfirmed deposits of [currencyId] (all when null) that the chain has confirmed. */
    fun confirmDeposits(user: ExchangeState.User, currencyId: Long?) {
        deposits.filter { it.sid == user.sid && !it.confirmed && (currencyId == null || it.currencyId == currencyId) }.forEach {
            it.confirmed = true
            val balance = (user.available[it.currencyId] ?: BigDecimal.ZERO) + it.amount
            user.available[it.currencyId] = balance
            transactions += Transaction(newId(), user.sid, it.currencyId, it.amount, balance, DEPOSIT, System.currentTimeMillis(), link(it.txId), "Deposit")
        }
    }
}

internal object WalletEndpoints {

    private fun total(user: ExchangeState.User, currencyId: Long) =
        (user.available[currencyId] ?: BigDecimal.ZERO) + (user.locked[currencyId] ?: BigDecimal.ZERO)

    private fun price(state: ExchangeState, currencyId: Long) =
        state.currencies.first { it.id == currencyId }.price.toBigDecimal()

    private fun depositJson(w: WalletState, d: WalletState.Deposit) = mapOf(
        "id" to d.id, "tx_id" to d.txId, "amount" to d.amount.toPlainString(), "address" to d.address, "confirm" to d.confirmed,
        "created_at" to d.createdAt, "currency_id" to d.currencyId, "link" to w.link(d.txId), "network_id" to d.networkId,
    )

    private fun withdrawJson(w: WalletState, d: WalletState.Withdraw) = mapOf(
        "id" to d.id, "tx_id" to d.txId, "amount" to d.amount.toPlainString(), "address" to d.address, "tag" to d.tag,
        "can_be_canceled" to (d.statusId == 6), "is_verifiable" to (d.statusId == 6), "is_created" to true,
        "created_at" to d.createdAt, "currency_id" to d.currencyId, "status_id" to d.statusId,
        "link" to d.txId?.let(w::link), "network_id" to d.networkId,
    )

    private const val DAY = 24 * 60 * 60L

    /** [box]'s days, today's taken again from its basket at the currencies' prices now. */
    private fun boxDays(state: ExchangeState, box: WalletState.CryptoBox): List<WalletState.CryptoBox.Day> {
        val parts = box.units.mapValues { (id, units) -> units * price(state, id) }
        val value = parts.values.fold(BigDecimal.ZERO, BigDecimal::add)
        val shares = parts.mapValues { (_, part) -> part.multiply(BigDecimal(100)).divide(value, 2, RoundingMode.HALF_UP) }
        val today = System.currentTimeMillis() / 1000 / DAY * DAY
        synchronized(box.days) {
            box.days.removeAll { it.date == today }
            box.days += WalletState.CryptoBox.Day(today, value.setScale(0, RoundingMode.HALF_UP), shares)
            return box.days.toList()
        }
    }

    /** A day of [box], with its change in percent since [before] (none for the first day). */
    private fun boxJson(state: ExchangeState, box: WalletState.CryptoBox, day: WalletState.CryptoBox.Day, before: WalletState.CryptoBox.Day?) = mapOf(
        "currency_id" to box.currencyId, "value" to day.value.toPlainString(), "time" to day.date * 1000,
        "percent" to before?.let { (day.value - it.value).multiply(BigDecimal(100)).divide(it.value, 2, RoundingMode.HALF_UP).toPlainString() },
        "title" to mapOf("fa" to box.titleFa, "en" to box.titleEn), "pair_id" to box.pairId,
        // The colour goes between one wrapping character each side, as the app reads it.
        "assets" to day.shares.map { (id, share) ->
            val currency = state.currencies.first { it.id == id }
            mapOf("name" to mapOf("fa" to currency.nameFa, "en" to currency.nameEn), "percent" to share.toPlainString(), "color" to "\"${box.colors[id]}\"")
        },
    )

    fun register(server: ExchangeServer) = with(server) {
        val wallet = state.wallet
        fun box(request: ExchangeServer.Request) = wallet.cryptoBoxes.find { it.currencyId.toString() == request.param("currencyId") }
            ?: throw ExchangeServer.ApiError(404, "no such crypto box")
        fun user(request: ExchangeServer.Request) = Endpoints.user(state, request)
        fun page(request: ExchangeServer.Request) = (request.json?.asJsonObject?.get("page")?.asInt ?: request.params["page"]?.toIntOrNull() ?: 1)
        fun limit(request: ExchangeServer.Request) = (request.json?.asJsonObject?.get("limit")?.asInt ?: request.params["limit"]?.toIntOrNull() ?: 20)
        fun <T> paged(items: List<T>, request: ExchangeServer.Request) =
            items.drop((page(request) - 1).coerceAtLeast(0) * limit(request)).take(limit(request))
        fun ids(request: ExchangeServer.Request, name: String) =
            request.json?.asJsonObject?.get(name)?.takeIf { it.isJsonArray }?.asJsonArray?.map { it.asLong }.orEmpty()

        // The balances the user holds: every currency with something available or in orders.
        route("GET", "wallet/summaries") { request ->
            val user = user(request)
            state.currencies.map { it.id }.filter { total(user, it).signum() != 0 }
                .map { mapOf("currency_id" to it, "amount" to total(user, it).toPlainString()) }
        }
        route("GET", "wallet/summaries/{currencyId}") { request ->
            val user = user(request)
            val id = request.param("currencyId").toLong()
            mapOf("currency_id" to id, "amount" to total(user, id).toPlainString())
        }
        route("GET", "wallet/available/{currencyId}") { request ->
            (user(request).available[request.param("currencyId").toLong()] ?: BigDecimal.ZERO).toPlainString()
        }
        route("GET", "wallet/in-order/{currencyId}") { request ->
            (user(request).locked[request.param("currencyId").toLong()] ?: BigDecimal.ZERO).toPlainString()
        }
        // A refresh asks the exchange to look for deposits the chain has confirmed since.
        route("POST", "wallet/refresh-funds") { request -> wallet.confirmDeposits(user(request), null); emptyMap<String, Any>() }
        route("POST", "wallet/deposits/refresh/{currencyId}") { request ->
            wallet.confirmDeposits(user(request), request.param("currencyId").toLong()); emptyMap<String, Any>()
        }
        route("POST", "wallet/deposits") { request ->
            val user = user(request)
            val currencies = ids(request, "currency_ids")
            val confirmed = request.json?.asJsonObject?.get("confirmed")?.takeIf { !it.isJsonNull }?.asBoolean
            paged(wallet.deposits.filter {
                it.sid == user.sid && (currencies.isEmpty() || it.currencyId in currencies) && (confirmed == null || it.confirmed == confirmed)
            }.sortedByDescending { it.id }, request).map { depositJson(wallet, it) }
        }
        route("GET", "wallet/deposits/{itemId}") { request ->
            val user = user(request)
            wallet.deposits.find { it.sid == user.sid && it.id.toString() == request.param("itemId") }?.let { depositJson(wallet, it) }
                ?: throw ExchangeServer.ApiError(404, "no such deposit")
        }
        route("GET", "wallet/withdraws") { request ->
            val user = user(request)
            val currency = request.params["currency_id"]?.toLongOrNull()
            mapOf("data" to paged(wallet.withdraws.filter { it.sid == user.sid && (currency == null || it.currencyId == currency) }
                .sortedByDescending { it.id }, request).map { withdrawJson(wallet, it) })
        }
        route("GET", "wallet/withdraws/{itemId}") { request ->
            val user = user(request)
            wallet.withdraws.find { it.sid == user.sid && it.id.toString() == request.param("itemId") }?.let { withdrawJson(wallet, it) }
                ?: throw ExchangeServer.ApiError(404, "no such withdrawal")
        }
        route("POST", "wallet/transactions") { request ->
            val user = user(request)
            val currencies = ids(request, "currency_ids")
            val types = ids(request, "type_ids").map { it.toInt() }
            mapOf("data" to paged(wallet.transactions.filter {
                it.sid == user.sid && (currencies.isEmpty() || it.currencyId in currencies) && (types.isEmpty() || it.typeId in types)
            }.sortedByDescending { it.id }, request).map {
                mapOf("id" to it.id, "change" to it.change.toPlainString(), "balance" to it.balance.toPlainString(),
                    "currency_id" to it.currencyId, "type_id" to it.typeId, "created_at" to it.createdAt,
                    "link" to it.link, "description" to it.description)
            })
        }
        route("GET", "wallet/nav/{currencyId}") { request ->
            val box = box(request)
            val days = boxDays(state, box)
            boxJson(state, box, days.last(), days.getOrNull(days.size - 2))
        }
        // The last 30 days, oldest first.
        route("GET", "wallet/nav/{currencyId}/history") { request ->
            val box = box(request)
            val days = boxDays(state, box).takeLast(31)
            mapOf("data" to days.indices.drop(if (days.size > 30) 1 else 0).map { boxJson(state, box, days[it], days.getOrNull(it - 1)) })
        }
        route("GET", "wallet/currency-alert") { request ->
            val alert = wallet.alerts[request.params["currency_id"]?.toLongOrNull()]
            mapOf("has_alert" to (alert != null), "names" to alert?.let { mapOf("fa" to it.first, "en" to it.second) })
        }
        // Small balances (worth less than their limit in rial, rial itself aside) of the given currencies
        // become rial at the currencies' prices; a request with nothing small to convert is refused.
        route("POST", "wallet/small-funds/convert") { request ->
            val user = user(request)
            val ids = request.json?.takeIf { it.isJsonArray }?.asJsonArray?.map { it.asLong }.orEmpty()
            synchronized(state.trade.lock) {
                val small = ids.distinct().filter { id ->
                    val amount = user.available[id] ?: BigDecimal.ZERO
                    val limit = if (state.currencies.first { it.id == id }.symbol in WalletState.STABLE) WalletState.SMALL_LIMIT_STABLE
                        else WalletState.SMALL_LIMIT
                    id != 2L && amount.signum() > 0 && amount * price(state, id) < limit
                }
                if (small.isEmpty()) throw ExchangeServer.ApiError(400, "no small balances to convert")
                val now = System.currentTimeMillis()
                for (id in small) {
                    val amount = user.available.getValue(id)
                    val rial = (amount * price(state, id)).setScale(0, RoundingMode.DOWN)
                    user.available[id] = BigDecimal.ZERO
                    user.available[2L] = (user.available[2L] ?: BigDecimal.ZERO) + rial
                    wallet.transactions += WalletState.Transaction(wallet.newId(), user.sid, id, amount.negate(), BigDecimal.ZERO,
                        WalletState.CONVERT, now, null, "Converted to IRT")
                    wallet.transactions += WalletState.Transaction(wallet.newId(), user.sid, 2L, rial, user.available.getValue(2L),
                        WalletState.CONVERT, now, null, "Converted from ${state.currencies.first { it.id == id }.symbol}")
                }
            }
            emptyMap<String, Any>()
        }
    }
}
