/*
 * Calls the fragment's GiftCardPagerScreen again with the captured changed flags and their lowest
 * bit set, and ignores the int argument it is given.
 */
package com.melnodex.melnodex.ui.giftcard

import androidx.compose.runtime.Composer
import kotlin.jvm.functions.Function2

internal class GiftCardPagerScreenRecomposer(
    private val fragment: GiftCardPagerFragment,
    private val changed: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, i: Int) {
        fragment.GiftCardPagerScreen(composer, changed or 1)
    }
}
