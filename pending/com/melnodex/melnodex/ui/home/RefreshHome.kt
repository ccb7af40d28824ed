/*
 * Asks the fragment's view model to refresh, with no arguments.
 */
package com.melnodex.melnodex.ui.home

class RefreshHome(private val fragment: HomeFragment) : () -> Unit {
    override fun invoke(): Unit {
        fragment.viewModel.refresh()
        return Unit
    }
}
