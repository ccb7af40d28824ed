// Stand-in for MPAndroidChart's charts (com.github.mikephil.charting, not served): a chart view that
// keeps the data, axes, marker and settings it is given and draws nothing (a plain empty view).
package com.github.mikephil.charting.charts

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.IMarker
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.ChartData
import com.github.mikephil.charting.data.LineData

/** A chart: its [data], [description], [legend] and [marker]; the text shown when it has no data. */
abstract class Chart<T : ChartData<*>> @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : View(context, attrs, defStyle) {
    open var data: T? = null
    var description: Description? = Description()
    val legend = Legend()
    var marker: IMarker? = null
    var noDataText: String = "No chart data available."
        @JvmName("setNoDataTextValue") private set
    var extraBottomOffset = 0f
        @JvmName("setExtraBottomOffsetValue") private set
    var extraLeftOffset = 0f
        @JvmName("setExtraLeftOffsetValue") private set
    var isHighlightEnabled = true
    var animationMillis = 0
        private set

    fun setNoDataText(text: String) {
        noDataText = text
    }

    fun setExtraBottomOffset(offset: Float) {
        extraBottomOffset = offset
    }

    fun setExtraLeftOffset(offset: Float) {
        extraLeftOffset = offset
    }

    fun setNoDataTextTypeface(typeface: Typeface?) {}

    /** The chart's entry animation; nothing is drawn, so it only records the duration. */
    fun animateX(durationMillis: Int) {
        animationMillis = durationMillis
    }

    fun animateY(durationMillis: Int) {
        animationMillis = durationMillis
    }

    fun clear() {
        data = null
    }

    /** Takes in changes of [data]'s values. */
    fun notifyDataSetChanged() {
        data?.notifyDataChanged()
    }
}

/** A chart with a grid: x axis, left and right y axes, borders and the grid background. */
abstract class BarLineChartBase<T : ChartData<*>> @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : Chart<T>(context, attrs, defStyle) {
    val xAxis = XAxis()
    val axisLeft = YAxis()
    val axisRight = YAxis()
    var drawGridBackground = true
        @JvmName("setDrawGridBackgroundValue") private set
    var drawBorders = false
        @JvmName("setDrawBordersValue") private set
    var borderWidth = 1f
        @JvmName("setBorderWidthValue") private set
    var isDragEnabled = true
    var isScaleXEnabled = true
    var isScaleYEnabled = true

    fun setDrawGridBackground(enabled: Boolean) {
        drawGridBackground = enabled
    }

    fun setDrawBorders(enabled: Boolean) {
        drawBorders = enabled
    }

    fun setBorderWidth(width: Float) {
        borderWidth = width
    }

    fun setTouchEnabled(enabled: Boolean) {}

    fun setPinchZoom(enabled: Boolean) {}

    fun setScaleEnabled(enabled: Boolean) {
        isScaleXEnabled = enabled
        isScaleYEnabled = enabled
    }

    fun fitScreen() {}
}

/** A line chart. */
class LineChart @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    BarLineChartBase<LineData>(context, attrs, defStyle)
