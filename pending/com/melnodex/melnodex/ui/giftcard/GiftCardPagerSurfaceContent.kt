package com.melnodex.melnodex.ui.giftcard

import androidx.compose.material.Surface
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambda

/**
 * Root content: wraps the pager screen in a Material Surface whose other parameters all keep their
 * defaults.
 */
internal class GiftCardPagerSurfaceContent(
    private val fragment: GiftCardPagerFragment
) : Function2<Composer, Int, Unit> {

    /**
     * composableLambda keeps the inner content under one fixed key, so recomposition reuses the
     * same group.
     */
    override fun invoke(p1: Composer, p2: Int) {
        // Inputs unchanged and the composer may skip: leave the group as it is
        if (p2 and 0xb == 2 && p1.skipping) {
            p1.skipToGroupEnd()
        } else {
            // Every Surface parameter except the content keeps its default
            Surface(
                null,
                null,
                0L,
                0L,
                null,
                0f,
                composableLambda(
                    p1,
                    -1943118432,
                    true,
                    GiftCardPagerScreenContent(fragment)
                ),
                p1,
                1572864,
                63
            )
        }
    }
}
