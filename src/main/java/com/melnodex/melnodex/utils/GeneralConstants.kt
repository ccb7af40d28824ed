package com.melnodex.melnodex.utils

import android.os.Parcel
import android.os.Parcelable
import java.util.Locale

/**
 * The app's constants for the charts: the TradingView widgets that the chart screens load into
 * their WebViews (an HTML page built here, or the exchange's own chart page), and the ids of the
 * market zones whose pairs need a risk statement.
 */
object GeneralConstants {

    /** The market zone of the innovation pairs (their risk statement: InnovationRiskStatementDialog). */
    const val innovationId = 1L

    /** The market zone of the deflationary pairs (DeflationaryRiskStatementDialog). */
    const val deflationaryId = 3L

    /** The exchange's own TradingView chart page, for its pairs that no world market lists. */
    private const val TRADING_VIEW_CHART_URL = "https://exchange.example/exchange/tv_market/"

    /** The TradingView widgets: the full (advanced) chart with [style] 1 (candles) or 3 (area), or the mini overview. */
    enum class TradingViewTypeChart(val style: String) : Parcelable {
        CANDLE("1"), LINE("3"), MINI("3");

        override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(name)

        override fun describeContents() = 0

        companion object CREATOR : Parcelable.Creator<TradingViewTypeChart> {
            override fun createFromParcel(source: Parcel) = valueOf(source.readString()!!)

            override fun newArray(size: Int) = arrayOfNulls<TradingViewTypeChart>(size)
        }
    }

    /** The ranges of the mini widget, as TradingView names them. */
    enum class DateRangeListTradingView(val dateRange: String) {
        DAILY("1D"), WEEKLY("1W"), MONTHLY("1M"), YEARLY("12M")
    }

    /**
     * The HTML page of a TradingView widget for [symbol] (e.g. "BINANCE:BTCUSDT"), [width] by [height]
     * dp, in the colour theme [theme] ("light" or "dark") and the widget language [locale].
     */
    fun buildWidgetHtml(
        type: TradingViewTypeChart,
        symbol: String,
        width: Float,
        height: Float,
        theme: String,
        dateRange: String = DateRangeListTradingView.DAILY.dateRange,
        locale: String = "en",
    ): String {
        val script = if (type == TradingViewTypeChart.MINI) {
            """<script src="https://s3.tradingview.com/external-embedding/embed-widget-mini-symbol-overview.js" async>
{"symbol":"$symbol","width":${width.toInt()},"height":${height.toInt()},"locale":"$locale","dateRange":"$dateRange","colorTheme":"$theme","isTransparent":true}
</script>"""
        } else {
            """<div id="tradingview_chart"></div>
<script src="https://s3.tradingview.com/tv.js"></script>
<script>new TradingView.widget({"width":${width.toInt()},"height":${height.toInt()},"symbol":"$symbol","interval":"D","timezone":"Etc/UTC","theme":"$theme","style":"${type.style}","locale":"$locale","hide_side_toolbar":true,"allow_symbol_change":false,"container_id":"tradingview_chart"});</script>"""
        }
        return """<!DOCTYPE html><html><head><meta name="viewport" content="width=device-width, initial-scale=1"></head>
<body style="margin:0"><div class="tradingview-widget-container">$script</div></body></html>"""
    }

    /** The exchange's own chart page of the pair [pairName] (e.g. "BTCIRT") in the language [language]. */
    fun buildChartUrl(pairName: String, language: String): String =
        "$TRADING_VIEW_CHART_URL?symbol=${pairName.uppercase(Locale.ROOT)}&lang=$language"

    /**
     * The exchange's own chart page of [pairSymbol] for the trade screen: the chart [type], the
     * time-zone offsets in hours (Tehran's and the device's) and the quote currency's symbol.
     */
    fun getChartUrl(
        type: TradingViewTypeChart,
        pairSymbol: String,
        farsiTimezoneOffset: Float,
        localTimezoneOffset: Float,
        quoteCurrency: String?,
    ): String =
        "$TRADING_VIEW_CHART_URL?symbol=${pairSymbol.uppercase(Locale.ROOT)}&style=${type.style}" +
            "&fa_tz=$farsiTimezoneOffset&tz=$localTimezoneOffset" + (quoteCurrency?.let { "&quote=$it" } ?: "")
}
