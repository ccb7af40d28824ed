/*
 * Passes each Throwable it is invoked with straight to PromotionFragment.errorOccurred.
 */
package com.melnodex.melnodex.ui.promotion

internal final class ErrorOccurredHandler(
    private final val fragment: PromotionFragment,
) : Function1<Throwable, Unit> {

    override fun invoke(it: Throwable) {
        this.fragment.errorOccurred(it)
    }
}
