/*
 * On the WebView's first global layout, loads a candle chart widget for the given symbol. The
 * widget is sized from the WebView's width and height, each passed through UnitConverter.pxToDp,
 * and themed by getChartTheme for the fragment's context.
 */
package com.melnodex.melnodex.ui.markets.global

import android.view.ViewTreeObserver
import android.webkit.WebView
import com.melnodex.melnodex.utils.GeneralConstants
import theme.getChartTheme
import units.UnitConverter

class ChartFragmentLayoutListener(
    private val thisRun: WebView, private val symbol: String, private val fragment: ChartFragment
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        thisRun.loadDataWithBaseURL(
            null,
            GeneralConstants.buildWidgetHtml(
                GeneralConstants.TradingViewTypeChart.CANDLE, symbol,
                UnitConverter.pxToDp(thisRun.width.toFloat(), fragment.requireContext()),
                UnitConverter.pxToDp(thisRun.height.toFloat(), fragment.requireContext()),
                getChartTheme(fragment.requireContext())
            ), "text/html", "utf-8", null
        )
        // Unregistering makes the widget load once instead of on every layout pass.
        thisRun.viewTreeObserver.removeOnGlobalLayoutListener(this)
    }
}
