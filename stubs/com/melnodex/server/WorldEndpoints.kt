/*
 * Part of the replacement exchange server (see ExchangeServer): the world market's endpoints (the
 * currencies with their changes over a day, week, month and year, a currency's detail with its
 * views and the users' likes, dislikes and favourites, the requests to list a currency on the
 * exchange, and the conversion between currencies at their dollar prices) and its state. A detail
 * says whether the currency has news (NewsEndpoints' `news/pair`).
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

    /** A currency's views and the users (by session id) who like, dislike or favour it. */
    class Marks {
        var views = 0L
        val likes: MutableSet<String> = mutableSetOf()
        val dislikes: MutableSet<String> = mutableSetOf()
        val favorites: MutableSet<String> = mutableSetOf()
    }

    val marks: MutableMap<Long, Marks> = mutableMapOf()

    fun marks(currencyId: Long) = marks.getOrPut(currencyId) { Marks() }

    /** The requests to list a currency on the exchange: (user's e-mail or mobile, currency id). */
    val listingRequests: MutableList<Pair<String, Long>> = mutableListOf()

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

    /** The lowest and highest dollar price of [currency] over [period], from its history. */
    fun range(currency: ExchangeState.GlobalCurrency, period: Period): Pair<Double, Double> {
        val then = System.currentTimeMillis() - period.millis
        val points = history[currency.id].orEmpty()
        val inPeriod = points.filter { it.first >= then }.map { it.second } +
            listOfNotNull(points.lastOrNull { it.first < then }?.second) + currency.usdPrice.toDouble()
        return inPeriod.min() to inPeriod.max()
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
        // A currency's detail; each look counts a view.
        route("GET", "global-currencies/detail") { request ->
            val currency = currency(state, request.param("id").toLong())
            state.world.marks(currency.id).views++
            detailJson(state, currency)
        }
        // The user's like, dislike and favourite: each call turns the mark on or off, and a like
        // takes back a dislike and the other way round.
        for (kind in listOf("like", "dislike", "favorite")) route("POST", "global-currencies/$kind") { request ->
            val user = Endpoints.user(state, request)
            val marks = state.world.marks(currency(state, request.json!!.asJsonObject["id"].asLong).id)
            val set = when (kind) { "like" -> marks.likes; "dislike" -> marks.dislikes; else -> marks.favorites }
            if (!set.remove(user.sid)) {
                set += user.sid
                if (kind == "like") marks.dislikes -= user.sid else if (kind == "dislike") marks.likes -= user.sid
            }
            emptyMap<String, Any>()
        }
        // A request to list a currency that the exchange doesn't trade yet, once per user.
        route("POST", "global-currencies/add-request") { request ->
            val user = Endpoints.user(state, request)
            val currency = currency(state, request.json!!.asJsonObject["currency_id"].asLong)
            val login = user.email ?: user.mobile ?: user.sid
            when {
                currency.pairId != null -> throw ExchangeServer.ApiError(400, "${currency.symbol} is already traded here")
                state.world.listingRequests.contains(login to currency.id) ->
                    throw ExchangeServer.ApiError(400, "You have already asked for ${currency.symbol}")
            }
            state.world.listingRequests += login to currency.id
            println("SERVER: listing request for ${currency.symbol} from $login")
            emptyMap<String, Any>()
        }
        // [count] of one currency in another, at their dollar prices.
        route("GET", "global-currencies/convert") { request ->
            val base = currency(state, request.param("base_id").toLong())
            val converted = currency(state, request.param("converted_id").toLong())
            val count = request.param("count").toBigDecimal()
            val value = count * base.usdPrice.toBigDecimal()
            mapOf("value" to value.divide(converted.usdPrice.toBigDecimal(), 8, java.math.RoundingMode.HALF_UP).stripTrailingZeros().toPlainString())
        }
    }

    private fun currency(state: ExchangeState, id: Long) = state.globalCurrencies.firstOrNull { it.id == id }
        ?: throw ExchangeServer.ApiError(404, "No such currency")

    /** A currency's detail: the list's fields with its dominance, description, the exchange's pair figures and each period's range. */
    fun detailJson(state: ExchangeState, it: ExchangeState.GlobalCurrency): Map<String, Any?> {
        val totalCap = state.globalCurrencies.sumOf { c -> c.marketCap.toBigDecimal() }
        val pair = state.pairs.firstOrNull { p -> p.id == it.pairId }
        return listJson(state, it) + mapOf(
            "price" to mapOf("btc" to it.btcPrice, "usd" to it.usdPrice),
            "market_dominance" to "%.2f%%".format(java.util.Locale.US, it.marketCap.toDouble() * 100 / totalCap.toDouble()),
            "total_volume" to it.volume, "web_view_url" to null,
            "has_news" to state.newsBoard.aboutCurrency(state.news, it.id).isNotEmpty(),
            "description" to mapOf(
                "fa" to "${it.nameFa} (${it.symbol}) رتبه ${it.rank} بازار جهانی است.",
                "en" to "${it.nameEn} (${it.symbol}) is number ${it.rank} of the world market by market cap.",
            ),
            "melnodex" to pair?.let { p ->
                mapOf("open" to p.open, "close" to p.price, "buy" to p.buy, "sell" to p.sell, "high" to p.high, "low" to p.low,
                    "quote_volume" to (p.baseVolume.toBigDecimal() * p.price.toBigDecimal()).toPlainString(),
                    "base_volume" to p.baseVolume, "change_percent" to null)
            },
            "ohlc" to state.world.periods.map { period ->
                val (low, high) = state.world.range(it, period)
                val days = period.millis / WorldState.DAY
                mapOf("id" to it.id * 100 + period.id, "open" to it.usdPrice.toDouble() / (1 + state.world.change(it, period) / 100),
                    "high" to high, "low" to low, "close" to it.usdPrice,
                    "volume" to (it.volume.toBigDecimal() * days.toBigDecimal()).toPlainString(),
                    "market_cap" to it.marketCap, "title_en" to it.symbol, "period" to period.titleEn)
            },
        )
    }

    /** An amount as the list writes it: in thousands, millions or billions, the unit after a space ("1960.00 B"). */
    private fun shortAmount(amount: String): String {
        val value = amount.toDouble()
        val (size, unit) = listOf(1e9 to "B", 1e6 to "M", 1e3 to "K").firstOrNull { value >= it.first } ?: return amount
        return "%.2f %s".format(java.util.Locale.US, value / size, unit)
    }

    /** A currency as the list answers it. */
    fun listJson(state: ExchangeState, it: ExchangeState.GlobalCurrency) = mapOf(
        "id" to it.id, "rank" to it.rank, "btc_price" to it.btcPrice, "usd_price" to it.usdPrice,
        "pair_id" to it.pairId, "currency_id" to it.currencyId, "en_name" to it.nameEn, "fa_name" to it.nameFa,
        "symbol" to it.symbol, "icon" to "https://app.example/icons/${it.symbol.lowercase()}.png",
        "daily_trading_volume" to it.volume, "daily_trading_volume_value" to it.volume,
        "circulation_supply" to it.supply, "circulation_supply_value" to it.supply, "total_supply" to it.supply,
        "market_cap" to shortAmount(it.marketCap), "market_cap_value" to it.marketCap,
        "likes_count" to state.world.marks(it.id).likes.size, "dislikes_count" to state.world.marks(it.id).dislikes.size,
        "views_count" to state.world.marks(it.id).views,
        "comments_count" to state.comments.comments.count { c -> c.itemType == "global_market" && c.itemId == it.id },
        "change_percents" to state.world.periods.map { period ->
            mapOf("id" to it.id * 10 + period.id, "title_en" to period.titleEn, "title_fa" to period.titleFa,
                "value" to "%.2f".format(java.util.Locale.US, state.world.change(it, period)))
        },
    )
}
