/*
 * On a refresh failure, calls stopRefreshing and shows the refresh-error snackbar only when the
 * fragment wanted a refresh. The Throwable itself is never inspected.
 */
package com.melnodex.melnodex.ui.buysell

import com.melnodex.melnodex.R
import com.melnodex.melnodex.ui.utils.UiUtils

class BuySellFragmentObserveViewModels17(private val fragment: BuySellFragment) : Function1<Throwable, Unit> {
    override fun invoke(p1: Throwable) {
        if (fragment.getWantRefresh()) {
            fragment.stopRefreshing()
            val requireContext = fragment.requireContext()
            val root = fragment.binding.getRoot()
            UiUtils.showSnackbarRes(requireContext, R.string.message_refreshed_error, root, true)
        }
    }
}
