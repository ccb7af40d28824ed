/*
 * Responds to an order-submission event. If the view model is not authenticated and the order
 * requires authentication, it shows an authentication dialog. Otherwise it hands a block to the
 * lifecycle scope's b; that block waits, calls prepareForNavigation and then navigates to the
 * submit-order destination.
 */
package com.melnodex.melnodex.ui.buysell

import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.melnodex.melnodex.R
import com.melnodex.melnodex.ui.utils.DialogUtils
import com.melnodex.melnodex.ui.utils.UiUtils
import kotlinx.coroutines.delay
import navigation.BuySellFragmentDirections

class BuySellFragmentObserveViewModels13(private val fragment: BuySellFragment) : Function1<Unit, Unit> {
    override fun invoke(t: Unit) {
        if (!fragment.viewModel.isAuthenticated() && fragment.viewModel.requiresAuthentication()) {
            // The order is not submitted here; this lambda is only handed to the first dialog
            // handler.
            val submitOrder: () -> Unit = { fragment.viewModel.submitOrder() }
            var requireContext = fragment.requireContext()
            var createDialogTitle = DialogUtils.createDialogTitle(requireContext, R.string.title_order_submission)
            DialogUtils.showAuthenticationDialog(
                fragment,
                createDialogTitle,
                BuySellFragmentShowSubmissionAuthenticationDialog1(fragment, submitOrder),
                BuySellFragmentShowSubmissionAuthenticationDialog2(fragment)
            )
        } else {
            fragment.lifecycleScope.b {
                delay(300L)
                fragment.prepareForNavigation()
                var navController = fragment.findNavController()
                // requiresAuthentication() is read again after the 300 ms wait and passed as the
                // first direction argument; the second is always false.
                var requiresAuthentication = fragment.viewModel.requiresAuthentication()
                UiUtils.navigate(navController, BuySellFragmentDirections.ActionSubmitOrder(requiresAuthentication, false), R.id.navigation_buy_sell)
            }
        }
    }
}
