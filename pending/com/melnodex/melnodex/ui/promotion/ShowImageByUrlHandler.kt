/*
 * Forwards each URL string it receives to the fragment's showImageByUrl.
 */
package com.melnodex.melnodex.ui.promotion

internal final class ShowImageByUrlHandler(
    final val fragment: PromotionFragment,
) : Function1<String, Unit> {

    override fun invoke(it: String) {
        this.fragment.showImageByUrl(it)
    }
}
