/*
 * On a refresh-complete event, calls stopRefreshing and shows the refreshed-successfully snackbar,
 * but only if the fragment reports it wanted a refresh; otherwise the event is ignored.
 */
package com.melnodex.melnodex.ui.buysell

import com.melnodex.melnodex.R
import com.melnodex.melnodex.ui.utils.UiUtils

class BuySellFragmentObserveViewModels16(private val fragment: BuySellFragment) : Function1<Unit, Unit> {
    override fun invoke(t: Unit) {
        if (fragment.getWantRefresh()) {
            fragment.stopRefreshing()
            var requireContext = fragment.requireContext()
            var root = fragment.binding.getRoot()
            UiUtils.showSnackbarRes(requireContext, R.string.message_refreshed_successfully, root)
        }
    }
}
