/*
 * Handles a successful account switch: it calls hide() on loadingDialog, launches H() on
 * modalBottomSheetState in the fragment's scope, and sets currentAccount to the view model's
 * selected account.
 */
package com.melnodex.melnodex.ui.home

import androidx.appcompat.app.e_2

import kotlinx.coroutines.launch

class AccountSwitchSuccessObserver(
    private val loadingDialog: e_2,
    private val fragment: HomeFragment
) : (Unit) -> Unit {
    override fun invoke(it: Unit): Unit {
        loadingDialog.hide()

        fragment.scope.launch {
            fragment.modalBottomSheetState.H()
        }
        fragment.currentAccount.value = fragment.viewModel.selectedAccount()

        return Unit
    }
}
