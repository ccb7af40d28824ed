/*
 * Refreshes an existing PieChart from the current wallets. It builds pie data with the
 * chart_silver color, sets the second element of the result as the chart data, then invalidates
 * the chart. Null or empty wallets leave the chart untouched.
 */
package com.melnodex.melnodex.ui.wallet

import com.github.mikephil.charting.charts.PieChart
import com.melnodex.melnodex.R

import content.ContextColors

import wallet.WalletState

class PieChartUpdater(
    private val walletState: WalletState,
    private val fragment: WalletFragment
) : (PieChart) -> Unit {
    override fun invoke(pieChart: PieChart) {
        if (!walletState.wallets.isNullOrEmpty()) {
            pieChart.setData(
                fragment.buildPieData(
                    walletState.wallets!!,
                    ContextColors.colorOf(
                        fragment.V0(),
                        R.color.chart_silver
                    )
                ).second
            )
            // Invalidation follows setData, so the new data is redrawn.
            pieChart.invalidate()
        }
    }
}
