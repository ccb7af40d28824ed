/*
 * Calls the fragment's navigateUp when invoked; it takes no arguments and returns nothing.
 */
package com.melnodex.melnodex.ui.promotion

internal class PromotionStateScreen35(private val receiver: PromotionFragment) : Function0<Unit> {
    override fun invoke() {
        receiver.navigateUp()
    }
}
