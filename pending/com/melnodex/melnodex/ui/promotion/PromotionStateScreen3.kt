/*
 * Forwards any Throwable it receives to the fragment's errorOccurred and returns nothing.
 */
package com.melnodex.melnodex.ui.promotion

internal class PromotionStateScreen3(private val receiver: PromotionFragment) : Function1<Throwable, Unit> {
    override fun invoke(p1: Throwable) {
        receiver.errorOccurred(p1)
    }
}
