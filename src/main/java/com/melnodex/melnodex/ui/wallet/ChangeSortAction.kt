/*
 * Forwards the ascending flag unchanged to WalletViewModel.changeSort on every call.
 */
package com.melnodex.melnodex.ui.wallet


internal class ChangeSortAction(
    private val viewModel: WalletViewModel
) : Function1<Boolean, Unit> {
    override fun invoke(ascending: Boolean) {
        viewModel.changeSort(ascending)
    }
}
