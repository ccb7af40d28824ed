/*
 * Exposes PromotionFragment.errorOccurred on a given receiver as a one-argument function that
 * forwards each Throwable and returns Unit.
 */
package com.melnodex.melnodex.ui.promotion

import kotlin.jvm.internal.FunctionReferenceImpl

private class ErrorOccurredReference8(
    receiver: Any
) : FunctionReferenceImpl(
    1,
    receiver,
    PromotionFragment::class.java,
    "errorOccurred",
    "errorOccurred(Ljava/lang/Throwable;)V",
    0
), Function1<Throwable, Any?> {
    /**
     * The receiver must be a PromotionFragment, or the cast throws ClassCastException.
     */
    override fun invoke(value: Throwable): Any? {
        (receiver as PromotionFragment).errorOccurred(value)
        return Unit
    }
}
