package com.melnodex.melnodex.ui.wallet

import bv.Function1
import java.math.BigDecimal
import pq.formatPercent

internal class CalculatePercentageAction(
    private val viewModel: WalletViewModel
) : Function1<BigDecimal?, Any> {
    /**
     * A null amount is treated as zero rather than rejected.
     */
    override fun invoke(amount: BigDecimal?): Any {
        // The result is narrowed to Float before formatting, so digits beyond float precision
        // (about 7 significant digits) are dropped.
        val value =
            viewModel.calculatePercentage(
                amount ?: BigDecimal(0)
            ).toFloat()

        return formatPercent(value)
    }
}
