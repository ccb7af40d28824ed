// Stand-in for MPAndroidChart's chart data (com.github.mikephil.charting, not served): entries,
// data sets and chart data that keep the values and styling they are given; nothing is drawn.
package com.github.mikephil.charting.data

import com.github.mikephil.charting.formatter.IValueFormatter
import com.github.mikephil.charting.interfaces.datasets.IDataSet
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet

/** A point of a chart: [x], [y] and what it carries ([data]). */
open class Entry @JvmOverloads constructor(var x: Float = 0f, var y: Float = 0f, var data: Any? = null)

/** A bar's point. */
class BarEntry @JvmOverloads constructor(x: Float, y: Float, data: Any? = null) : Entry(x, y, data)

/** A series of entries with its label, colours and whether its values are drawn. */
abstract class DataSet<T : Entry>(val entries: List<T>, val label: String?) : IDataSet {
    var color = 0
    var colors: List<Int> = emptyList()
    var valueTextColor = 0
    var valueTextColors: List<Int> = emptyList()
        @JvmName("setValueTextColorsValue") private set
    var valueTextSize = 17f
        @JvmName("setValueTextSizeValue") private set
    var isDrawValuesEnabled = true
        private set
    var valueFormatter: IValueFormatter? = null

    override fun setDrawValues(enabled: Boolean) {
        isDrawValuesEnabled = enabled
    }

    val entryCount: Int get() = entries.size

    fun setValueTextColors(colors: List<Int>) {
        valueTextColors = colors
    }

    fun setValueTextSize(size: Float) {
        valueTextSize = size
    }

    /** Takes in changes of the entries (nothing is cached here). */
    fun notifyDataSetChanged() {}

    /** Works out [yMin] and [yMax] again (they are read from the entries each time here). */
    fun calcMinMax() {}

    val yMin: Float get() = entries.minOfOrNull { it.y } ?: 0f

    val yMax: Float get() = entries.maxOfOrNull { it.y } ?: 0f
}

/** A line series: circles, fill, highlight lines and the line's [mode]. */
class LineDataSet(entries: List<Entry>, label: String?) : DataSet<Entry>(entries, label), ILineDataSet {
    enum class Mode { LINEAR, STEPPED, CUBIC_BEZIER, HORIZONTAL_BEZIER }

    var mode = Mode.LINEAR
    var fillColor = 0
    var fillDrawable: android.graphics.drawable.Drawable? = null
    var highLightColor = 0
    var circleColor = 0
        @JvmName("setCircleColorValue") private set
    var isDrawCirclesEnabled = true
        private set
    var isDrawFilledEnabled = false
        private set
    var isVerticalHighlightIndicatorEnabled = true
        private set
    var isHorizontalHighlightIndicatorEnabled = true
        private set

    fun setCircleColor(color: Int) {
        circleColor = color
    }

    fun setDrawCircles(enabled: Boolean) {
        isDrawCirclesEnabled = enabled
    }

    fun setDrawFilled(filled: Boolean) {
        isDrawFilledEnabled = filled
    }

    fun setDrawVerticalHighlightIndicator(enabled: Boolean) {
        isVerticalHighlightIndicatorEnabled = enabled
    }

    fun setDrawHorizontalHighlightIndicator(enabled: Boolean) {
        isHorizontalHighlightIndicatorEnabled = enabled
    }

    var isDashedLineEnabled = false
        private set
    var isDashedHighlightLineEnabled = false
        private set
    var isDrawCircleHoleEnabled = true
        private set

    fun disableDashedLine() {
        isDashedLineEnabled = false
    }

    fun disableDashedHighlightLine() {
        isDashedHighlightLineEnabled = false
    }

    fun setDrawCircleHole(enabled: Boolean) {
        isDrawCircleHoleEnabled = enabled
    }
}

/** The data of a chart: its data sets, with the value formatter and colour applied to all of them. */
abstract class ChartData<T : IDataSet>(val dataSets: List<T>) {
    var yMin = 0f
        private set
    var yMax = 0f
        private set

    init {
        calcMinMax()
    }

    fun setValueFormatter(formatter: IValueFormatter) = dataSets.forEach { (it as? DataSet<*>)?.valueFormatter = formatter }

    fun setValueTextColor(color: Int) = dataSets.forEach { (it as? DataSet<*>)?.valueTextColor = color }

    fun setDrawValues(enabled: Boolean) = dataSets.forEach { it.setDrawValues(enabled) }

    /** The lowest and highest y of all sets. */
    fun calcMinMax() {
        val sets = dataSets.filterIsInstance<DataSet<*>>().filter { it.entryCount > 0 }
        yMin = sets.minOfOrNull { it.yMin } ?: 0f
        yMax = sets.maxOfOrNull { it.yMax } ?: 0f
    }

    fun notifyDataChanged() = calcMinMax()

    val entryCount: Int get() = dataSets.sumOf { (it as? DataSet<*>)?.entryCount ?: 0 }
}

/** The data of a line chart. */
class LineData(dataSets: List<ILineDataSet>) : ChartData<ILineDataSet>(dataSets) {
    constructor(vararg dataSets: ILineDataSet) : this(dataSets.toList())
}

/** A slice of a pie: its value, its label and what it carries. */
class PieEntry @JvmOverloads constructor(value: Float, val label: String? = null, data: Any? = null) : Entry(0f, value, data) {
    val value: Float get() = y
}

/** A pie's slices, with where their labels and values go and the colour of the lines to them. */
class PieDataSet(entries: List<PieEntry>, label: String?) : DataSet<PieEntry>(entries, label), IDataSet {
    enum class ValuePosition { INSIDE_SLICE, OUTSIDE_SLICE }

    var xValuePosition = ValuePosition.INSIDE_SLICE
    var yValuePosition = ValuePosition.INSIDE_SLICE
    var valueLineColor = 0
}

/** A bar series. */
class BarDataSet(entries: List<BarEntry>, label: String?) : DataSet<BarEntry>(entries, label), IDataSet {
    var highLightColor = 0
}

/** The data of a pie chart. */
class PieData(dataSet: PieDataSet) : ChartData<PieDataSet>(listOf(dataSet))

/** The data of a bar chart. */
class BarData(vararg dataSets: BarDataSet) : ChartData<BarDataSet>(dataSets.toList())
