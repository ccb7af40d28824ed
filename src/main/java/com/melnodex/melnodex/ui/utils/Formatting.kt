package com.melnodex.melnodex.ui.utils

import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

/** The value with thousands separators and [decimals] places (rounded down). */
fun formatDecimal(value: BigDecimal, decimals: Int): String {
    val format = DecimalFormat("#,##0", DecimalFormatSymbols(Locale.US))
    format.minimumFractionDigits = 0
    format.maximumFractionDigits = decimals
    return format.format(value.setScale(decimals.coerceAtLeast(0), RoundingMode.DOWN))
}

/** The value as a percentage with two places, e.g. "12.50 %". */
fun formatPercent(value: Float): String = String.format(Locale.US, "%.2f %%", value)
