/*
 * A callback that hides the fragment's loading dialog each time it is invoked.
 */
package com.melnodex.melnodex.ui.cardsaccounts

data class HideLoadingDialogAction(private val fragment: CardsAndAccountsFragment): Function0<Unit>{
    override fun invoke() {
        fragment.loadingDialog.hide()
    }
}
