package com.melnodex.melnodex.ui.cardsaccounts

internal class HideLoadingDialogAction(
    private val fragment: CardsAndAccountsFragment
) : () -> Unit {
    /**
     * Hides the same dialog that ShowLoadingDialogAction shows.
     */
    override fun invoke() = fragment.loadingDialog.hide()
}
