package com.melnodex.melnodex.ui.cardsaccounts

internal class ShowLoadingDialogAction(
    private val fragment: CardsAndAccountsFragment
) : () -> Unit {
    /**
     * Shows the fragment's shared loading dialog; HideLoadingDialogAction hides it again.
     */
    override fun invoke() = fragment.loadingDialog.show()
}
