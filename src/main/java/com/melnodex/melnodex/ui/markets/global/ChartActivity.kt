/*
 * Shows a chart in a WebView. If the intent carries a url, the WebView loads it directly.
 * Otherwise ChartActivityLayoutListener builds widget html once the view has been laid out, using
 * the chart type, symbol and theme read here.
 */
package com.melnodex.melnodex.ui.markets.global

import android.app.Activity
import android.os.Bundle
import android.webkit.WebView
import com.melnodex.melnodex.R
import com.melnodex.melnodex.utils.GeneralConstants

class ChartActivity : Activity() {
    /**
     * ChartActivityLayoutListener reads chartType and chartSymbol back, so onCreate assigns them
     * before that listener is registered.
     */
    internal var chartType: GeneralConstants.TradingViewTypeChart? = null
        private set
    internal var chartSymbol = ""
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activty_chart)

        val uri = intent.getStringExtra(uri)
        // A missing symbol becomes an empty string and a missing type becomes MINI, so the
        // listener always has non-null values.
        chartSymbol = intent.getStringExtra(symbol) ?: ""
        chartType = intent.getParcelableExtra(type)
            ?: GeneralConstants.TradingViewTypeChart.MINI
        val theme = intent.getStringExtra(chartTheme) ?: "light"

        val webView = findViewById<WebView>(R.id.web_view)
        webView.webViewClient = ChartActivityWebClient()
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true

        // Without a url the widget html is built once the view size is known
        if (uri == null)
            webView.viewTreeObserver.addOnGlobalLayoutListener(
                ChartActivityLayoutListener(webView, this, theme)
            )
        else
            webView.loadUrl(uri)
    }

    /**
     * Intent extra keys a caller must use when starting this activity; symbol is case-sensitive as
     * "Symbol".
     */
    companion object {
        const val chartTheme = "theme"
        const val uri = "uri"
        const val symbol = "Symbol"
        const val type = "type"
    }
}
