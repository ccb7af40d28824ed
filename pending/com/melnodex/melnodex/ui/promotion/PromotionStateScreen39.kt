/*
 * Asks the fragment to start picking an image when invoked, with no arguments.
 */
package com.melnodex.melnodex.ui.promotion

internal class PromotionStateScreen39(private val fragment: PromotionFragment) : Function0<Unit> {
    override fun invoke() {
        fragment.pickImage()
    }
}
