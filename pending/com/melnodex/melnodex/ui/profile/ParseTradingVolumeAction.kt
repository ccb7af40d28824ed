/*
 * Turns a comma-grouped number string into formatted text through NumberFormatter. When AppConfig
 * reports rial as selected, the value is divided by ten first.
 */
package com.melnodex.melnodex.ui.profile

import config.AppConfig
import formatting.NumberFormatter
import java.math.BigDecimal
import java.math.RoundingMode

internal class ParseTradingVolumeAction(private val viewModel: ProfileViewModel) :
    Function1<String, Any> {
    override fun invoke(it: String): Any {
        val bigDecimal: BigDecimal
        if (AppConfig.isRialSelected()) {
            // The divide keeps the dividend's scale and rounds half-even, so "12,345" gives 1234.
            // A non-numeric or empty string makes the BigDecimal constructor throw
            // NumberFormatException.
            bigDecimal =
                BigDecimal(it.replace(",", "")).divide((BigDecimal.valueOf(10)), RoundingMode.HALF_EVEN)
        } else {
            bigDecimal =
                BigDecimal(it.replace(",", ""))
        }
        return NumberFormatter.format(bigDecimal)
    }
}
