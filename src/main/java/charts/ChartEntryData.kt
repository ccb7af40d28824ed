package charts

/** A point of a history chart: its index on the x axis, its value and its time in milliseconds. */
data class ChartEntryData(val xValue: Int, val yValue: Float, val time: Long)
