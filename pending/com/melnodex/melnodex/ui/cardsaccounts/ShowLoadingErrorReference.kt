/*
 * Passes any throwable it receives, unchanged, to the fragment's errorOccurred handler.
 */
package com.melnodex.melnodex.ui.cardsaccounts

data class ShowLoadingErrorReference(
    private val fragment: CardsAndAccountsFragment
): Function1<Throwable, Unit>{
    override fun invoke(error: Throwable) {
        fragment.errorOccurred(error)
    }
}
