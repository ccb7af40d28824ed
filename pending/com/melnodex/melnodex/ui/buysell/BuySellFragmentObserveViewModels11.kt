/*
 * Hides the keyboard through UiUtils on each event, using the fragment's context and root view;
 * the Unit payload carries nothing.
 */
package com.melnodex.melnodex.ui.buysell

import com.melnodex.melnodex.ui.utils.UiUtils

class BuySellFragmentObserveViewModels11(private val fragment: BuySellFragment) : Function1<Unit, Unit> {
    override fun invoke(t: Unit) {
        var requireContext = fragment.requireContext()
        var root = fragment.binding.getRoot()
        UiUtils.hideKeyboard(requireContext, root)
    }
}
