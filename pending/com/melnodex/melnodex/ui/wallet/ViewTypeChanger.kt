/*
 * Switches the wallet view model's view type, then reloads wallet items from a coroutine launched
 * on the fragment's scope.
 */
package com.melnodex.melnodex.ui.wallet

import kotlinx.coroutines.launch

class ViewTypeChanger(
    private val fragment: WalletFragment,
) : Function1<String, Unit> {
    override fun invoke(viewType: String) {
        fragment.viewModel.apply {
            changeViewType(viewType)
            fragment.scope.launch {
                loadWalletItems()
            }
        }
    }
}
