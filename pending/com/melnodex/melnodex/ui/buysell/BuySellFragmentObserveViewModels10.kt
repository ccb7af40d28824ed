/*
 * Turns an order error result into a message through the fragment and shows it as a snackbar on
 * the fragment's root view.
 */
package com.melnodex.melnodex.ui.buysell

import com.melnodex.melnodex.ui.utils.UiUtils
import model.ErrorResult

class BuySellFragmentObserveViewModels10(private val fragment: BuySellFragment) : Function1<ErrorResult, Unit> {
    override fun invoke(t: ErrorResult) {
        var string = fragment.getOrderErrorMessage(t)
        // A null message means this error has nothing to display, so no snackbar appears.
        if (string != null) {
            var requireContext = fragment.requireContext()
            var root = fragment.binding.getRoot()
            UiUtils.showSnackbar(requireContext, string, root, true)
        }
    }
}
