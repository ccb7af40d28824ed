/*
 * Creates a PieChart for a given Context and has the fragment set it up. The fragment receives the
 * wallets, or an empty list when they are null, and the actions' showExtraDrawableInCenter value.
 */
package com.melnodex.melnodex.ui.wallet

import android.content.Context

import com.github.mikephil.charting.charts.PieChart

import wallet.WalletActions
import wallet.WalletState

class PieChartFactory(
    private val fragment: WalletFragment,
    private val walletState: WalletState,
    private val actions: WalletActions
) : (Context) -> PieChart {
    override fun invoke(context: Context) =
        PieChart(context).apply {
            fragment.setupPieChart(
                pieChart = this,
                data = walletState.wallets.orEmpty(),
                showExtraDrawableInCenter = actions.showExtraDrawableInCenter
            )
        }
}
