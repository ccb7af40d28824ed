/*
 * Part of the replacement exchange server (see ExchangeServer): the trending coin the coin picker
 * shows, the base coin of the rial pair whose price moved most either way since the day's open.
 */
package com.melnodex.server

import java.math.RoundingMode

internal object CurrencyTrendEndpoints {

    fun register(server: ExchangeServer) = with(server) {
        route("GET", "currencies/trend-id") { _ ->
            state.pairs.filter { it.quoteId == 2L }.maxByOrNull {
                (it.price.toBigDecimal() - it.open.toBigDecimal()).divide(it.open.toBigDecimal(), 8, RoundingMode.HALF_UP).abs()
            }?.baseId
        }
    }
}
