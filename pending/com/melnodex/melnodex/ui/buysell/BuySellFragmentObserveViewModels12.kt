/*
 * Handles a submit event for the buy/sell form. It reads the amount and runs the buy or sell
 * validator, chosen by the view model's side. Each validator returns a pair of an error key and a
 * flag, and a true flag means the order is rejected. The key chooses between an order-error
 * snackbar and a dialog that shows the fragment's stored error message. That message is cleared
 * once the dialog is shown. A false flag navigates to the confirmation screen.
 */
package com.melnodex.melnodex.ui.buysell

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import com.melnodex.melnodex.R
import com.melnodex.melnodex.ui.utils.UiUtils
import com.melnodex.melnodex.utils.DialogWindowUtils
import java.math.BigDecimal

class BuySellFragmentObserveViewModels12(private val fragment: BuySellFragment) : Function1<Unit, Unit> {
    override fun invoke(t: Unit) {
        val valueOf: String
        val bool: Boolean
        // The amount is read as a nullable BigDecimal, and the same value goes to whichever
        // validator runs.
        var value = fragment.viewModel.amount().value as BigDecimal?
        var value1 = fragment.viewModel.isLoading().value
        // While loading, validation cannot run yet, so the submission is ignored and nothing
        // is navigated to.
        if (!value1!!) {
            val any = fragment.viewModel.isBuy().value
            if (any!!) {
                val pair = fragment.validateBuyOrder(value)
                valueOf = pair.first as String
                bool = pair.second as Boolean
            } else {
                val pair = fragment.validateSellOrder(value)
                valueOf = pair.first as String
                bool = pair.second as Boolean
            }
        } else {
            return
        }
        // Example: ("price", true) shows the order_error snackbar, while any other key except
        // "special" with a true flag shows nothing at all.
        if (bool) {
            var any: Int? = null
            if (valueOf == "price") {
                any = R.string.order_error
            } else if (valueOf == "special") {
                // Special errors are shown in a dialog instead of a snackbar
                val msg = fragment.getErrorMassage()
                DialogWindowUtils.showDialog(fragment.requireActivity(), "", msg, fragment.getString(R.string.title_close), "", BuySellFragmentShowErrorDialog1.INSTANCE, BuySellFragmentShowErrorDialog2.INSTANCE, false).show()
                fragment.clearErrorMassage()
            }
            if (any != null) {
                var requireContext = fragment.requireContext()
                var message = fragment.getString(any)
                var root = fragment.binding.getRoot()
                UiUtils.showSnackbar(requireContext, message, root, true)
            }
        } else {
            var navController = fragment.findNavController()
            UiUtils.navigate(navController, ActionOnlyNavDirections(R.id.buy_sell_to_confirm), R.id.navigation_buy_sell)
        }
    }
}
