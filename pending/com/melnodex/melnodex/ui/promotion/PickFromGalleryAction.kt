/*
 * Dismisses the image picker dialog, then asks the fragment's imagePickingHelper to pick from the
 * gallery, passing the fragment.
 */
package com.melnodex.melnodex.ui.promotion

import dialog.ImagePickerDialog
import kotlin.jvm.internal.Lambda

private class PickFromGalleryAction(
    private val imagePickerDialog: ImagePickerDialog,
    private val fragment: PromotionFragment
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        imagePickerDialog.dismiss()
        fragment.imagePickingHelper.pickFromGallery(fragment)
    }
}
