/*
 * Adapts PromotionFragment.navigateUp, which returns a Boolean, into a zero-argument function
 * bound to the given receiver.
 */
package com.melnodex.melnodex.ui.promotion

import kotlin.jvm.internal.AdaptedFunctionReference

private class NavigateUpReference6(
    receiver: Any
) : AdaptedFunctionReference(
    0,
    receiver,
    PromotionFragment::class.java,
    "navigateUp",
    "navigateUp()Z",
    8
), Function0<Any?> {
    override fun invoke(): Any? {
        (receiver as PromotionFragment).navigateUp()
        // The Boolean from navigateUp is discarded, so callers always receive Unit.
        return Unit
    }
}
