/*
 * Forwards the boolean unchanged to WalletViewModel.setShowAllItems on every call.
 */
package com.melnodex.melnodex.ui.wallet


internal class SetShowAllItemsAction(
    private val viewModel: WalletViewModel
) : Function1<Boolean, Unit> {
    override fun invoke(show: Boolean) {
        viewModel.setShowAllItems(show)
    }
}
