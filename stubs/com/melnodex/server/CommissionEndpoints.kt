/*
 * Part of the replacement exchange server (see ExchangeServer): the commission levels of TradeState
 * as the app's commissions screen reads them: the trade fee table and the user's level with its
 * 30-day turnover (from the user's fills).
 */
package com.melnodex.server

internal object CommissionEndpoints {

    fun register(server: ExchangeServer) = with(server) {
        // Each tier names the turnover it runs up to (the next level's minimum); the top tier names its own minimum.
        route("GET", "commissions/trade-fees") { _ ->
            val levels = state.trade.levels
            levels.mapIndexed { index, level ->
                mapOf(
                    "id" to level.id, "name_en" to level.titleEn, "name_fa" to level.titleFa,
                    "less_than" to (levels.getOrNull(index + 1) ?: level).minTurnover.toLong(),
                    "maker" to level.maker, "taker" to level.taker,
                )
            }
        }
        route("GET", "commissions/level") { request ->
            val user = Endpoints.user(state, request)
            val trade = state.trade
            synchronized(trade.lock) {
                val turnover = trade.turnover(user.sid)
                val level = trade.levelOf(user.sid)
                val next = trade.levels.getOrNull(trade.levels.indexOf(level) + 1) ?: level
                mapOf(
                    "level" to mapOf(
                        "id" to level.id, "title" to level.titleEn,
                        "commission" to mapOf(
                            "bal" to mapOf("maker" to level.maker, "taker" to level.taker),
                            "point" to mapOf("maker" to next.maker, "taker" to next.taker),
                        ),
                    ),
                    "turnover" to mapOf("volume" to turnover.toPlainString(), "balance" to next.minTurnover.toPlainString()),
                )
            }
        }
    }
}
