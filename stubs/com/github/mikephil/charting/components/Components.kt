// Stand-in for MPAndroidChart's chart components (com.github.mikephil.charting, not served): axes,
// legend, description and the marker view keep what they are given; nothing is drawn.
package com.github.mikephil.charting.components

import android.content.Context
import android.graphics.Canvas
import android.graphics.Typeface
import android.view.LayoutInflater
import android.widget.RelativeLayout
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.github.mikephil.charting.highlight.Highlight

/** An element of a chart that can be turned off and given a text colour and typeface. */
abstract class ComponentBase {
    var isEnabled = true
    var textColor = 0
    var typeface: Typeface? = null
    var textSize = 10f
}

/** An axis: its labels' formatter, granularity, grid lines and limits. */
abstract class AxisBase : ComponentBase() {
    @set:JvmName("setValueFormatterValue")
    var valueFormatter: IAxisValueFormatter? = null

    fun setValueFormatter(formatter: IAxisValueFormatter?) {
        valueFormatter = formatter
    }
    var isGranularityEnabled = false
    var granularity = 1f
    var drawGridLines = true
        @JvmName("setDrawGridLinesValue") private set
    var drawAxisLine = true
        @JvmName("setDrawAxisLineValue") private set
    var axisMinimum: Float? = null
    var axisMaximum: Float? = null

    fun setDrawGridLines(enabled: Boolean) {
        drawGridLines = enabled
    }

    fun setDrawAxisLine(enabled: Boolean) {
        drawAxisLine = enabled
    }

    fun resetAxisMinimum() {
        axisMinimum = null
    }

    fun resetAxisMaximum() {
        axisMaximum = null
    }

    fun removeAllLimitLines() {}
}

/** The x axis and where its labels go. */
class XAxis : AxisBase() {
    enum class XAxisPosition { TOP, BOTTOM, BOTH_SIDED, TOP_INSIDE, BOTTOM_INSIDE }

    var position = XAxisPosition.TOP
    var labelRotationAngle = 0f
}

/** A y axis, with the room kept under its lowest value (in percent of the range). */
class YAxis : AxisBase() {
    var spaceBottom = 10f
}

/** The legend of a chart. */
class Legend : ComponentBase() {
    enum class LegendForm { NONE, EMPTY, DEFAULT, SQUARE, CIRCLE, LINE }

    var form = LegendForm.SQUARE

    /** Goes back to entries made from the data (none are set by hand here). */
    fun resetCustom() {}
}

/** The description text in a chart's corner. */
class Description : ComponentBase() {
    var text: String = "Description Label"
    /** Where the text goes on the chart (pixels); null until set. */
    var position: Pair<Float, Float>? = null
        private set

    fun setPosition(x: Float, y: Float) {
        position = x to y
    }
}

