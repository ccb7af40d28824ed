/*
 * Composes fragment.promotionScreen with the value currently read from state, unless the composer
 * lets this group be skipped.
 */
package com.melnodex.melnodex.ui.promotion

import model.KycStatus
import androidx.compose.runtime.Composer
import t1.e1_2
import kotlin.jvm.internal.Lambda

internal class PromotionScreenStateContent(
    private val fragment: PromotionFragment,
    private val state: e1_2<KycStatus>
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        value: Int
    ) {
        // Inputs unchanged since the last composition
        if (((value and 11) == 2) && composer.skipping) {
            // Worked case: value 2 gives 2 and 11 = 2, allowing a skip; value 3 gives 3, so the
            // screen is composed.
            composer.skipToGroupEnd()
            return
        }
        // state.value is read at composition time, so the latest KycStatus is passed each time.
        fragment.promotionScreen(state.value, composer, 72)
    }
}
