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
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.animation.Easing

/** A chart: its [data], [description], [legend] and [marker]; the text shown when it has no data. */
abstract class Chart<T : ChartData<*>> @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : View(context, attrs, defStyle) {
    var data: T? = null
        @JvmName("setDataValue") set
    var description: Description? = Description()
    val legend = Legend()
    var marker: IMarker? = null
        @JvmName("setMarkerValue") set
    var dragDecelerationFrictionCoef = 0.9f

    /**
     * Only stores the data, unlike MPAndroidChart, which also recalculates the chart and redraws
     * it.
     */
    fun setData(data: T?) {
        this.data = data
    }

    fun setMarker(marker: IMarker?) {
        this.marker = marker
    }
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

    /**
     * Kept as given, whereas MPAndroidChart converts the offset from dp to pixels; the same holds
     * for the left offset.
     */
    fun setExtraBottomOffset(offset: Float) {
        extraBottomOffset = offset
    }

    fun setExtraLeftOffset(offset: Float) {
        extraLeftOffset = offset
    }

    /**
     * The typeface is ignored here, unlike MPAndroidChart, which uses it for the no-data text.
     */
    fun setNoDataTextTypeface(typeface: Typeface?) {}

    /** The chart's entry animation; nothing is drawn, so it only records the duration. */
    fun animateX(durationMillis: Int) {
        animationMillis = durationMillis
    }

    fun animateY(durationMillis: Int) {
        animationMillis = durationMillis
    }

    fun animateY(durationMillis: Int, easing: Easing.EasingOption) {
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

    /**
     * Touch stays on whatever is passed, unlike MPAndroidChart, which turns all touch handling
     * off.
     */
    fun setTouchEnabled(enabled: Boolean) {}

    /**
     * Ignored here, unlike MPAndroidChart, which enables or disables pinch zoom.
     */
    fun setPinchZoom(enabled: Boolean) {}

    fun setScaleEnabled(enabled: Boolean) {
        isScaleXEnabled = enabled
        isScaleYEnabled = enabled
    }

    /**
     * Does nothing here, unlike MPAndroidChart, which resets any zoom and pan.
     */
    fun fitScreen() {}
}

/** A line chart. */
class LineChart @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    BarLineChartBase<LineData>(context, attrs, defStyle)

/** A bar chart. */
class BarChart @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    BarLineChartBase<BarData>(context, attrs, defStyle)

/** A pie chart: its hole, the text in its centre and whether slices carry their labels. */
class PieChart @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    Chart<PieData>(context, attrs, defStyle) {
    var holeColor = 0
        @JvmName("setHoleColorValue") private set
    var transparentCircleColor = 0
        @JvmName("setTransparentCircleColorValue") private set
    var centerText: CharSequence? = null
    var centerTextColor = 0
        @JvmName("setCenterTextColorValue") private set
    var centerTextRadiusPercent = 100f
        @JvmName("setCenterTextRadiusPercentValue") private set
    var centerTextOffsetX = 0f
        private set
    var centerTextOffsetY = 0f
        private set
    var holeRadius = 50f
    var isDrawEntryLabelsEnabled = true
        private set

    fun setHoleColor(color: Int) {
        holeColor = color
    }

    fun setTransparentCircleColor(color: Int) {
        transparentCircleColor = color
    }

    fun setCenterTextColor(color: Int) {
        centerTextColor = color
    }

    fun setCenterTextRadiusPercent(percent: Float) {
        centerTextRadiusPercent = percent
    }

    fun setCenterTextOffset(x: Float, y: Float) {
        centerTextOffsetX = x
        centerTextOffsetY = y
    }

    fun setDrawEntryLabels(enabled: Boolean) {
        isDrawEntryLabelsEnabled = enabled
    }
}
