// Stand-in for MPAndroidChart's formatters (com.github.mikephil.charting, not served): how an axis
// label and a drawn value are written.
package com.github.mikephil.charting.formatter

/** The text of an axis label at [value]. */
interface IAxisValueFormatter {
    fun getFormattedValue(value: Float): String
}

/** The text drawn beside an entry of [value]. */
interface IValueFormatter {
    fun getFormattedValue(value: Float): String
}
