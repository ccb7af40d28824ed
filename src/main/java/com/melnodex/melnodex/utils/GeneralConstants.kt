package com.melnodex.melnodex.utils

import java.util.Locale

/**
 * The app's fixed addresses. The trade screen's chart page: the TradingView chart of a pair
 * (symbols as the exchange names them, e.g. BINANCE:BTCUSDT), in the user's time zone.
 */
object GeneralConstants {
    enum class TradingViewTypeChart { CANDLE, MINI }

    private const val CHART_PAGE_URL = "https://exchange.example/exchange/tv_market/"

    /**
     * The chart page of [pairSymbol] against [quoteCurrency] (USDT when none), its time zone shifted by the
     * local offset when the user is outside Iran (hours, [farsiTimezoneOffset] being Tehran's).
     */
    fun getChartUrl(
        type: TradingViewTypeChart,
        pairSymbol: String,
        farsiTimezoneOffset: Float,
        localTimezoneOffset: Float,
        quoteCurrency: String?,
    ): String {
        val offset = if (localTimezoneOffset == farsiTimezoneOffset) farsiTimezoneOffset else localTimezoneOffset
        val style = if (type == TradingViewTypeChart.CANDLE) "1" else "3"
        return CHART_PAGE_URL + "?symbol=BINANCE:" + pairSymbol.uppercase(Locale.US) + (quoteCurrency ?: "USDT").uppercase(Locale.US) +
            "&style=" + style + "&timezone=" + String.format(Locale.US, "%.1f", offset)
    }
}
