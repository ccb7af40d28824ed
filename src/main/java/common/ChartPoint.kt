package common

/** A point of a line chart: its x, its value and its time in milliseconds. */
data class ChartPoint(val x: Float, val y: Float, val time: Long)
