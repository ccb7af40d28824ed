/* Stand-in for AnyChart (not served by the registry): only the members the app calls. It keeps what it is given and draws nothing. */
package com.anychart

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.anychart.core.Chart

/** The view a chart is shown in: it keeps the chart and hides the progress bar once it has one. */
class AnyChartView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    var chart: Chart? = null
        private set
    private var progressBar: View? = null

    fun setProgressBar(progressBar: View) {
        this.progressBar = progressBar
    }

    fun setChart(chart: Chart) {
        this.chart = chart
        progressBar?.visibility = View.GONE
    }
}
