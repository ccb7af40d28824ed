/*
 * Invoking it asks the helper to open the camera from the fragment, passing the front-camera flag
 * and the camera request code.
 */
package com.melnodex.utils

import androidx.fragment.app.Fragment

internal class CaptureImageAction(
    private val helper: ImagePickingHelper,
    private val fragment: Fragment,
    private val useFrontCamera: Boolean
) : () -> Unit {

    private val requestCode = ImagePickingHelper.CAMERA_REQUEST

    override fun invoke() {
        helper.startCamera(fragment, useFrontCamera, requestCode)
    }
}
