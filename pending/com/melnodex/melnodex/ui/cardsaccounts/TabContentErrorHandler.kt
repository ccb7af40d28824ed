/*
 * Passes each Throwable on to the fragment's errorOccurred through interface delegation.
 */
package com.melnodex.melnodex.ui.cardsaccounts

internal class TabContentErrorHandler(
    fragment: CardsAndAccountsFragment
) : (Throwable) -> Unit by fragment::errorOccurred
