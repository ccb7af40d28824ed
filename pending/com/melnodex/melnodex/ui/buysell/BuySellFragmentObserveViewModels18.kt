/*
 * Opens the change-pair screen. If the chart container is visible, it is first passed to
 * hideChart. A block given to the lifecycle scope's b then waits 500 ms and navigates from
 * buy/sell to the change-pair destination. The Boolean payload is never read.
 */
package com.melnodex.melnodex.ui.buysell

import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import com.melnodex.melnodex.R
import com.melnodex.melnodex.ui.utils.UiUtils
import kotlinx.coroutines.delay

class BuySellFragmentObserveViewModels18(private val fragment: BuySellFragment) : Function1<Boolean, Unit> {
    override fun invoke(t: Boolean) {
        var chartContainer = fragment.binding.chartIncludedView.chartContainer
        if (chartContainer.visibility == View.VISIBLE) {
            chartContainer = fragment.binding.chartIncludedView.chartContainer
            fragment.hideChart(chartContainer)
        }
        // Navigation is scheduled whether or not the chart was visible.
        fragment.lifecycleScope.b {
            delay(500L)
            var navController = fragment.findNavController()
            UiUtils.navigate(
                navController,
                ActionOnlyNavDirections(R.id.navigate_sell_buy_fragment_to_change_pair_fragment),
                R.id.navigation_buy_sell
            )
        }
    }
}
