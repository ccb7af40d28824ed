/*
 * Passes the given string unchanged to PromotionFragment.showImageByUrl.
 */
package com.melnodex.melnodex.ui.promotion

internal final class ShowImageByUrlStateHandler(
    final val fragment: PromotionFragment,
) : Function1<String, Unit> {

    override fun invoke(it: String) {
        this.fragment.showImageByUrl(it)
    }
}
