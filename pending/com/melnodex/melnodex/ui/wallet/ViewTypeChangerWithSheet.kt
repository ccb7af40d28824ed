/*
 * Switches the view model's view type, then launches a coroutine on the fragment's scope that
 * waits 50 ms and hides the fragment's sheet state.
 */
package com.melnodex.melnodex.ui.wallet

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ViewTypeChangerWithSheet(
    private val fragment: WalletFragment,
) : Function1<String, Unit> {
    override fun invoke(viewType: String) {
        fragment.viewModel.apply {
            changeViewType(viewType)
            fragment.scope.launch {
                // Short pause before the sheet is closed
                delay(50L)
                fragment.state.hide()
            }
        }
    }
}
