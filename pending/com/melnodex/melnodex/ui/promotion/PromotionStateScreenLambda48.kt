/*
 * Calls fragment.PromotionStateScreen again with the state, step and flags captured at
 * construction, using the supplied composer.
 */
package com.melnodex.melnodex.ui.promotion

import model.KycStatus
import androidx.compose.runtime.Composer
import kotlin.jvm.internal.Lambda

private class PromotionStateScreenLambda48(
    private val fragment: PromotionFragment,
    private val currentState: Int,
    private val currentStep: KycStatus,
    private val changedFlags: Int
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    /**
     * The lowest bit of changedFlags is set before the call, so 72 becomes 73 while 73 stays 73.
     */
    override fun invoke(
        composer: Composer,
        value: Int
    ) {
        // Recomposes the screen with the captured arguments
        fragment.PromotionStateScreen(currentState, currentStep, composer, changedFlags or 1)
    }
}
