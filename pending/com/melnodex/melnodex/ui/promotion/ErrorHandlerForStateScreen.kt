/*
 * Forwards any Throwable it receives to the captured fragment's errorOccurred.
 */
package com.melnodex.melnodex.ui.promotion

internal final class ErrorHandlerForStateScreen(
    private final val fragment: PromotionFragment,
) : Function1<Throwable, Unit> {

    override fun invoke(it: Throwable) {
        this.fragment.errorOccurred(it)
    }
}
