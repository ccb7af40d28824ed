/*
 * Part of the replacement exchange server (see ExchangeServer): the users' portfolios. A user asks
 * for a portfolio once; from then on the server keeps one day a day: what the user's balances were
 * worth at the currencies' rial prices (and in tether at its price), against what they were worth
 * when the portfolio started. Asking for the days before the portfolio started is refused with
 * status 2, which the app answers by offering the request.
 */
package com.melnodex.server

import com.melnodex.server.ExchangeServer.ApiError
import java.math.BigDecimal
import java.math.RoundingMode

/** The users' portfolios, held by ExchangeState.portfolio. */
class PortfolioState {
    /** A day of a portfolio: [date] (seconds, the day's start in UTC), its worth and the worth it started with, in rial. */
    class Day(val date: Long, val rial: BigDecimal, val rialInvestment: BigDecimal)

    /** Each active user's days, oldest first, by sid. */
    val days: MutableMap<String, MutableList<Day>> = java.util.Collections.synchronizedMap(mutableMapOf())
}

internal object PortfolioEndpoints {

    private const val DAY = 24 * 60 * 60L
    private const val USDT = 4L

    private fun today() = System.currentTimeMillis() / 1000 / DAY * DAY

    /** What [user]'s balances (available and in orders) are worth now, in rial. */
    private fun worth(state: ExchangeState, user: ExchangeState.User) = state.currencies.fold(BigDecimal.ZERO) { sum, c ->
        val total = (user.available[c.id] ?: BigDecimal.ZERO) + (user.locked[c.id] ?: BigDecimal.ZERO)
        sum + total * c.price.toBigDecimal()
    }

    /** [user]'s days, today's taken again from the balances now. */
    private fun daysOf(state: ExchangeState, user: ExchangeState.User): List<PortfolioState.Day> {
        val days = state.portfolio.days[user.sid] ?: throw ApiError(2, "the portfolio is not active")
        synchronized(days) {
            days.removeAll { it.date == today() }
            days += PortfolioState.Day(today(), worth(state, user), days.firstOrNull()?.rialInvestment ?: worth(state, user))
            days.sortBy { it.date }
            return days.toList()
        }
    }

    private fun dayJson(state: ExchangeState, day: PortfolioState.Day): Map<String, Any> {
        val usdtPrice = state.currencies.first { it.id == USDT }.price.toBigDecimal()
        fun usdt(rial: BigDecimal) = rial.divide(usdtPrice, 2, RoundingMode.HALF_UP)
        return mapOf(
            "date" to day.date,
            "rial_equivalent" to day.rial.toPlainString(), "usdt_equivalent" to usdt(day.rial).toPlainString(),
            "rial_investment" to day.rialInvestment.toPlainString(), "usdt_investment" to usdt(day.rialInvestment).toPlainString(),
            "rial_profit" to (day.rial - day.rialInvestment).toPlainString(),
            "usdt_profit" to (usdt(day.rial) - usdt(day.rialInvestment)).toPlainString(),
        )
    }

    fun register(server: ExchangeServer) = with(server) {
        // The last [days] days (30 at most).
        route("GET", "portfolio/status") { request ->
            val days = (request.params["days"]?.toIntOrNull() ?: 30).coerceIn(1, 30)
            daysOf(state, Endpoints.user(state, request)).takeLast(days).map { dayJson(state, it) }
        }
        route("GET", "portfolio/last-day") { request -> dayJson(state, daysOf(state, Endpoints.user(state, request)).last()) }
        // Starts the portfolio at today's worth; asked again, it keeps the days it has.
        route("POST", "portfolio/activation") { request ->
            val user = Endpoints.user(state, request)
            state.portfolio.days.getOrPut(user.sid) { java.util.Collections.synchronizedList(mutableListOf()) }
            daysOf(state, user).map { dayJson(state, it) }
        }
    }
}
