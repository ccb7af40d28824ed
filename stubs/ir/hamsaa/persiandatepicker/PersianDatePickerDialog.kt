// Stand-in for the Persian date picker library's dialog (ir.hamsaa.persiandatepicker isn't served):
// the members the app calls, as a plain dialog with a year, a month and a day wheel (the numbers of
// the Persian calendar as given, no conversion) that hands the chosen date to its listener.
package ir.hamsaa.persiandatepicker

import android.app.AlertDialog
import android.content.Context
import android.graphics.Typeface
import android.widget.LinearLayout
import android.widget.NumberPicker

class PersianDatePickerDialog(private val context: Context) {

    /** Told the date chosen: year, month (1-12) and day (1-31). */
    fun interface Listener {
        fun onDateSelected(year: Int, month: Int, day: Int)
    }

    private var positive = "OK"
    private var negative = "Cancel"
    private var maxYear = 1450
    private var initDate = Triple(1370, 1, 1)
    private var listener: Listener? = null

    fun setPositiveString(text: String) = apply { positive = text }
    fun setNegativeString(text: String) = apply { negative = text }
    fun setMaxYear(year: Int) = apply { maxYear = year }
    fun setInitDate(year: Int, month: Int, day: Int) = apply { initDate = Triple(year, month, day) }
    fun setActionTextColor(color: Int) = this
    fun setListener(listener: Listener) = apply { this.listener = listener }

    fun show() {
        fun wheel(min: Int, max: Int, value: Int) = NumberPicker(context).apply {
            minValue = min; maxValue = maxOf(min, max); this.value = value.coerceIn(minValue, maxValue)
        }
        val year = wheel(1300, maxYear, initDate.first)
        val month = wheel(1, 12, initDate.second)
        val day = wheel(1, 31, initDate.third)
        val wheels = LinearLayout(context).apply { addView(year); addView(month); addView(day) }
        AlertDialog.Builder(context).setView(wheels)
            .setPositiveButton(positive) { _, _ -> listener?.onDateSelected(year.value, month.value, day.value) }
            .setNegativeButton(negative, null)
            .show()
    }

    companion object {
        /** The typeface of every dialog's text. */
        @JvmStatic
        var typeFace: Typeface? = null
    }
}
