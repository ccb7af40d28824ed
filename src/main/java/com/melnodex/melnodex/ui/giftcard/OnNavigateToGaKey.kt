/*
 * Navigates to the GA key destination through UiUtils.navigateSafely, passing the fragment's
 * NavController, the giftCardToGaKey direction and R.id.navigate_gift_card_pager.
 */
package com.melnodex.melnodex.ui.giftcard

import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import com.melnodex.melnodex.R
import com.melnodex.melnodex.ui.utils.UiUtils

internal class OnNavigateToGaKey(
    private val fragment: GiftCardPagerFragment,
) : Function0<Unit> {

    override fun invoke() {
        val controller: NavController = fragment.findNavController()
        UiUtils.navigateSafely(
            controller,
            GiftCardNavigation.giftCardToGaKey(),
            R.id.navigate_gift_card_pager
        )
    }
}
