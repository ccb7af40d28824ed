/*
 * A callback that shows the fragment's loading dialog each time it is invoked.
 */
package com.melnodex.melnodex.ui.cardsaccounts

data class ShowLoadingDialogAction(private val fragment: CardsAndAccountsFragment): Function0<Unit>{
    override fun invoke() {
        fragment.loadingDialog.show()
    }

}
