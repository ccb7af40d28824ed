/*
 * Part of the replacement exchange server (see ExchangeServer): the world market's endpoints (the
 * currencies with their changes over a day, week, month and year) and its state.
 */
package com.melnodex.server

import kotlin.math.sin

/**
 * The world market's prices: each currency's dollar price history, oldest first, from which its
 * changes over the periods are worked out. Every look at the list moves the prices a little.
 */
class WorldState(private val currencies: MutableList<ExchangeState.GlobalCurrency>) {
    /** A period the list shows a change for: its titles and its length. */
    data class Period(val id: Long, val titleEn: String, val titleFa: String, val millis: Long)

    val periods = listOf(
        Period(1, "Daily", "روزانه", DAY), Period(2, "Weekly", "هفتگی", 7 * DAY),
        Period(3, "Monthly", "ماهانه", 30 * DAY), Period(4, "Yearly", "سالانه", 365 * DAY),
    )

    /** Each currency's (time, dollar price) points by currency id, oldest first. */
    val history: MutableMap<Long, MutableList<Pair<Long, Double>>> = mutableMapOf()

    /** How many times the prices moved. */
    var moves = 0
        private set

    init {
        val now = System.currentTimeMillis()
        // The starting history: the price a period ago, so that the day's change is the currency's
        // own 24h change; the longer periods' changes (within 20%) differ from currency to currency.
        currencies.forEach { currency ->
            val price = currency.usdPrice.toDouble()
            history[currency.id] = periods.reversed().map { period ->
                val index = periods.indexOf(period)
                val change = if (index == 0) currency.change24h.toDouble() else 20 * sin(currency.id * (index + 1.0))
                now - period.millis to price / (1 + change / 100)
            }.plus(now to price).toMutableList()
        }
    }

    /** Moves every price by less than a thousandth and records it (the BTC price follows its dollar price). */
    fun move() {
        moves++
        val now = System.currentTimeMillis()
        currencies.replaceAll { currency ->
            val factor = 1 + 0.001 * sin(moves + currency.id.toDouble())
            val usd = currency.usdPrice.toDouble() * factor
            history.getOrPut(currency.id) { mutableListOf() }.add(now to usd)
            currency.copy(usdPrice = usd.toBigDecimal().setScale(4, java.math.RoundingMode.HALF_UP).stripTrailingZeros().toPlainString())
        }
        val btc = currencies.find { it.symbol == "BTC" }?.usdPrice?.toDouble() ?: return
        currencies.replaceAll { it.copy(btcPrice = (it.usdPrice.toDouble() / btc).toBigDecimal().setScale(8, java.math.RoundingMode.HALF_UP).toPlainString()) }
    }

    /** The currency's change in percent over [period]: its price now against its price that long ago. */
    fun change(currency: ExchangeState.GlobalCurrency, period: Period): Double {
        val points = history[currency.id].orEmpty()
        val then = System.currentTimeMillis() - period.millis
        val before = points.lastOrNull { it.first <= then } ?: points.firstOrNull() ?: return 0.0
        return (currency.usdPrice.toDouble() / before.second - 1) * 100
    }

    companion object {
        const val DAY = 24 * 60 * 60 * 1000L
    }
}

internal object WorldEndpoints {

    fun register(server: ExchangeServer) = with(server) {
        // A page of the currencies by rank, their prices moved first.
        route("GET", "global-currencies/list") { request ->
            val offset = request.params["offset"]?.toIntOrNull() ?: 0
            val limit = request.params["limit"]?.toIntOrNull() ?: Int.MAX_VALUE
            state.world.move()
            val page = state.globalCurrencies.sortedBy { it.rank }.drop(offset).take(limit)
            mapOf("data" to page.map { listJson(state, it) })
        }
    }

    /** A currency as the list answers it. */
    fun listJson(state: ExchangeState, it: ExchangeState.GlobalCurrency) = mapOf(
        "id" to it.id, "rank" to it.rank, "btc_price" to it.btcPrice, "usd_price" to it.usdPrice,
        "pair_id" to it.pairId, "currency_id" to it.currencyId, "en_name" to it.nameEn, "fa_name" to it.nameFa,
        "symbol" to it.symbol, "icon" to "https://app.example/icons/${it.symbol.lowercase()}.png",
        "daily_trading_volume" to it.volume, "daily_trading_volume_value" to it.volume,
        "circulation_supply" to it.supply, "circulation_supply_value" to it.supply, "total_supply" to it.supply,
        "market_cap" to it.marketCap, "market_cap_value" to it.marketCap,
        "likes_count" to 0, "dislikes_count" to 0, "views_count" to 0, "comments_count" to 0,
        "change_percents" to state.world.periods.map { period ->
            mapOf("id" to it.id * 10 + period.id, "title_en" to period.titleEn, "title_fa" to period.titleFa,
                "value" to "%.2f".format(java.util.Locale.US, state.world.change(it, period)))
        },
    )
}
