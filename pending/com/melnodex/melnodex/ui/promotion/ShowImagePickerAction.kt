/*
 * Calls pickImage on the captured fragment whenever invoked.
 */
package com.melnodex.melnodex.ui.promotion

internal final class ShowImagePickerAction(
    final val fragment: PromotionFragment,
) : Function0<Unit> {

    override fun invoke() {
        this.fragment.pickImage()
    }
}
