/*
 * Navigates up through the fragment's NavController; findNavController throws when the fragment
 * has none.
 */
package com.melnodex.melnodex.ui.giftcard

import androidx.navigation.fragment.findNavController

internal class OnNavigateUp(
    private val fragment: GiftCardPagerFragment
) : Function0<Unit> {

    override fun invoke() {
        fragment.findNavController().navigateUp()
    }
}
