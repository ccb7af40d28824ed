/*
 * Forwards the visibility flag to setBalanceVisible, always passing null as the second argument.
 */
package com.melnodex.melnodex.ui.home

class SetBalanceVisibility(private val fragment: HomeFragment) : (Boolean) -> Unit {
    override fun invoke(visible: Boolean): Unit {
        fragment.viewModel.setBalanceVisible(visible, null)
        return Unit
    }
}
