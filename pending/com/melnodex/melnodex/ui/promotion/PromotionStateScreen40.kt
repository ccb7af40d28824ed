/*
 * Passes the received string unchanged to the fragment's showImageByUrl and returns nothing.
 */
package com.melnodex.melnodex.ui.promotion

internal class PromotionStateScreen40(private val fragment: PromotionFragment) :
    Function1<String, Unit> {
    override fun invoke(it: String) {
        fragment.showImageByUrl(it)
    }
}
