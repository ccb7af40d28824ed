package com.melnodex.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import java.io.File

/**
 * Picks an image for a screen: from the camera or the gallery, then cropped. The results come back
 * to the fragment's onActivityResult: a camera or gallery result is handed on to crop
 * ([getCropResultUri], [cropImage]), and the crop's result is the picked image ([isImagePicked],
 * [getPickedUri]).
 */
class ImagePickingHelper(private val fragment: Fragment) {

    private var cameraUri: Uri? = null
    private var cropUri: Uri? = null
    private var cropFile: File? = null

    fun pickFromGallery(fragment: Fragment) =
        fragment.startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), GALLERY_REQUEST)

    fun createImageFromCamera(fragment: Fragment) = CaptureImageAction(this, fragment, false)()

    /** Asks the camera app for a photo, written to a file of the app's own. */
    fun startCamera(fragment: Fragment, useFrontCamera: Boolean, requestCode: Int) {
        val uri = fileUri(fragment.requireContext(), "${System.currentTimeMillis()}_camera.jpg").also { cameraUri = it }
        fragment.startActivityForResult(
            Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, uri)
                .putExtra("android.intent.extras.CAMERA_FACING", if (useFrontCamera) 1 else 0)
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION),
            requestCode,
        )
    }

    /** The camera's or the gallery's image, to be cropped; null for any other result. */
    fun getCropResultUri(requestCode: Int, resultCode: Int, data: Intent?): Uri? = when {
        resultCode != Activity.RESULT_OK -> null
        requestCode == GALLERY_REQUEST -> data?.data
        requestCode == CAMERA_REQUEST -> cameraUri
        else -> null
    }

    /** Asks an image editor to crop [uri] into the file [fileName]. */
    fun cropImage(uri: Uri, context: Context, fragment: Fragment, fileName: String) {
        val output = fileUri(context, fileName).also { cropUri = it }
        cropFile = imageFile(context, fileName)
        fragment.startActivityForResult(
            Intent("com.android.camera.action.CROP")
                .setDataAndType(uri, "image/*")
                .putExtra("crop", "true")
                .putExtra(MediaStore.EXTRA_OUTPUT, output)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION),
            CROP_REQUEST,
        )
    }

    /** True when the crop asked for has written its image. */
    fun isImagePicked(data: Intent?): Boolean = (cropFile?.length() ?: 0) > 0

    /** The cropped image. */
    fun getPickedUri(data: Intent?): Uri? = cropUri.also { cropUri = null; cropFile = null }

    /** [createImageFromCamera], as the news page names it. */
    fun takePhoto(fragment: Fragment) = createImageFromCamera(fragment)

    /** [isImagePicked], as the news page names it. */
    fun hasImage(data: Intent?) = isImagePicked(data)

    /** The cropped image as a file URI (the news page uploads the file at its path). */
    fun getImageUri(data: Intent?): Uri? = cropFile?.let { Uri.fromFile(it) }.also { cropUri = null; cropFile = null }

    /** [getCropResultUri], as the news page names it. */
    fun getCroppedUri(requestCode: Int, resultCode: Int, data: Intent?) = getCropResultUri(requestCode, resultCode, data)

    /** [cropImage], as the news page names it. */
    fun crop(uri: Uri, context: Context, fragment: Fragment, fileName: String) = cropImage(uri, context, fragment, fileName)

    /** [createImageFromCamera], as the comment dialog names it. */
    fun openCamera(fragment: Fragment) = createImageFromCamera(fragment)

    /** [pickFromGallery], as the comment dialog names it. */
    fun openGallery(fragment: Fragment) = pickFromGallery(fragment)

    /** [isImagePicked], as the comment dialog names it. */
    fun isImageResult(data: Intent?) = isImagePicked(data)

    /** [getImageUri], as the comment dialog names it. */
    fun getUriFromIntent(data: Intent?) = getImageUri(data)

    /** [getCropResultUri], as the comment dialog names it. */
    fun getPickedUri(requestCode: Int, resultCode: Int, data: Intent?) = getCropResultUri(requestCode, resultCode, data)

    /** [cropImage], as the comment dialog names it. */
    fun startCrop(uri: Uri, context: Context, fragment: Fragment, fileName: String) = cropImage(uri, context, fragment, fileName)

    /** The requests asked for live in this helper only, so a re-created screen has none to restore. */
    fun restoreState(savedInstanceState: Bundle?) = reset()

    /** As [restoreState], for the screen's re-created view. */
    fun restoreViewState(savedInstanceState: Bundle?) = Unit

    /** Forgets the image asked for. */
    /** [isImagePicked], [getImageUri], [getCropResultUri], [createImageFromCamera] and [reset], as the world currency's comments name them. */
    fun isCropResult(data: Intent?) = isImagePicked(data)

    fun getCroppedUri(data: Intent?) = getImageUri(data)

    fun getPickedImageUri(requestCode: Int, resultCode: Int, data: Intent?) = getCropResultUri(requestCode, resultCode, data)

    fun takePicture(fragment: Fragment) = createImageFromCamera(fragment)

    fun saveState(outState: Bundle) = Unit

    fun clear() = reset()

    fun reset() {
        cameraUri = null
        cropUri = null
        cropFile = null
    }

    private fun imageFile(context: Context, name: String) = File(context.cacheDir, "images").apply { mkdirs() }.resolve(name)

    private fun fileUri(context: Context, name: String): Uri =
        FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", imageFile(context, name))

    companion object {
        const val CAMERA_REQUEST = 1000
        const val GALLERY_REQUEST = 1001
        const val CROP_REQUEST = 1002
    }
}
