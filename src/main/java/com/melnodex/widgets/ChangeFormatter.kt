package com.melnodex.widgets

import java.util.Locale
import kotlin.math.abs

/**
 * Text of a daily change: the unsigned percent with two decimals, e.g. -2.5 gives "2.50%". The
 * sign is shown by the label's colour and trend icon.
 */
object ChangeFormatter {
    fun format(percent: Float): String = String.format(Locale.US, "%.2f%%", abs(percent))
}
