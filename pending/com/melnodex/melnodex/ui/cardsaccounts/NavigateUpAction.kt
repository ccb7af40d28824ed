/*
 * A function object that navigates up through the fragment's navigation controller.
 */
package com.melnodex.melnodex.ui.cardsaccounts

import androidx.navigation.fragment.findNavController

internal class NavigateUpAction(
    private val fragment: CardsAndAccountsFragment
) : () -> Unit {
    override fun invoke() {
        fragment.findNavController().navigateUp()
    }
}
