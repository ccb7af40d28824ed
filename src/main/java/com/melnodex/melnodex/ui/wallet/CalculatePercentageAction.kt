/*
 * Turns an amount into a formatted percent string through the view model's calculatePercentage. A
 * null amount counts as zero, and the result is narrowed to Float before formatting, which can
 * drop precision.
 */
package com.melnodex.melnodex.ui.wallet

import com.melnodex.melnodex.ui.utils.formatPercent
import java.math.BigDecimal

internal class CalculatePercentageAction(
    private val viewModel: WalletViewModel
) : Function1<BigDecimal?, String> {
    override fun invoke(amount: BigDecimal?): String {
        val value =
            viewModel.calculatePercentage(
                amount ?: BigDecimal(0)
            ).toFloat()

        return formatPercent(value)
    }
}
