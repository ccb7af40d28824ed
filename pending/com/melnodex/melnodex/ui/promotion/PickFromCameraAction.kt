/*
 * Dismisses the image picker dialog first, then has the fragment's imagePickingHelper start a
 * camera pick, passing the fragment itself.
 */
package com.melnodex.melnodex.ui.promotion

import com.melnodex.utils.pickFromCamera
import dialog.ImagePickerDialog
import kotlin.jvm.internal.Lambda

private class PickFromCameraAction(
    private val imagePickerDialog: ImagePickerDialog,
    private val fragment: PromotionFragment
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        imagePickerDialog.dismiss()
        fragment.imagePickingHelper.pickFromCamera(fragment)
    }
}
