/*
 * On the WebView's first global layout, builds and loads the chart widget html. The html is sized
 * from the WebView's width and height, each passed through UnitConverter.pxToDp, and uses the
 * activity's chart type, symbol and theme.
 */
package com.melnodex.melnodex.ui.markets.global

import android.view.ViewTreeObserver
import android.webkit.WebView
import com.melnodex.melnodex.utils.GeneralConstants
import units.UnitConverter

class ChartActivityLayoutListener(
    private val thisRun: WebView, private val activity: ChartActivity, private val theme: String
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        thisRun.loadDataWithBaseURL(
            null, GeneralConstants.buildWidgetHtml(
                activity.chartType ?: GeneralConstants.TradingViewTypeChart.MINI,
                activity.chartSymbol,
                UnitConverter.pxToDp(thisRun.width.toFloat(), thisRun.context),
                UnitConverter.pxToDp(thisRun.height.toFloat(), thisRun.context), theme
            ), "text/html", "utf-8", null
        )
        // Unregistering here makes the html load once; without it every later layout pass would
        // reload the page.
        thisRun.viewTreeObserver.removeOnGlobalLayoutListener(this)
    }
}
