/*
 * Navigates from buy/sell according to the incoming Long. The value 2 goes back to buy/sell with
 * false and the literal string "null" for both string arguments. Any other value opens the
 * order-id destination.
 */
package com.melnodex.melnodex.ui.buysell

import androidx.navigation.fragment.findNavController
import com.melnodex.melnodex.R
import com.melnodex.melnodex.ui.utils.UiUtils
import navigation.BuySellFragmentDirections

class BuySellFragmentObserveViewModels15(private val fragment: BuySellFragment) : Function1<Long, Unit> {
    override fun invoke(p1: Long) {
        val longValue = p1
        // Example: 2 takes the back route, while 57 becomes ActionWithOrderId(57).
        if (longValue == 2L) {
            var navController = fragment.findNavController()
            var navDirections = BuySellFragmentDirections.ActionBackBuySell(false, "null", "null")
            UiUtils.navigate(navController, navDirections, R.id.navigation_buy_sell)
        } else {
            var navController2 = fragment.findNavController()
            var navDirections2 = BuySellFragmentDirections.ActionWithOrderId(longValue)
            UiUtils.navigate(navController2, navDirections2, R.id.navigation_buy_sell)
        }
    }
}
