package com.melnodex.melnodex.ui.giftcard

import androidx.compose.runtime.Composer

/**
 * Content lambda for the Surface: draws the gift card pager screen for the held fragment.
 */
internal class GiftCardPagerScreenContent(
    private val fragment: GiftCardPagerFragment
) : Function2<Composer, Int, Unit> {

    override fun invoke(p1: Composer, p2: Int) {
        // Inputs unchanged and the composer may skip: leave the group as it is
        if (p2 and 0xb == 2 && p1.skipping)
            p1.skipToGroupEnd()
        else
            GiftCardPagerFragment.GiftCardPagerScreen(fragment, p1, 8)
    }
}
