/*
 * Invoking it delegates directly to the fragment's pickImage method.
 */
package com.melnodex.melnodex.ui.promotion

internal final class ShowImagePickerStateAction(
    final val fragment: PromotionFragment,
) : Function0<Unit> {

    override fun invoke() {
        this.fragment.pickImage()
    }
}
