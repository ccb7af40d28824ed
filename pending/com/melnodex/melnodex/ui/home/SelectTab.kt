/*
 * Passes the tab index unchanged to the view model's selectTab.
 */
package com.melnodex.melnodex.ui.home

class SelectTab(private val fragment: HomeFragment) : (Int) -> Unit {
    override fun invoke(tab: Int): Unit {
        fragment.viewModel.selectTab(tab)
        return Unit
    }
}
