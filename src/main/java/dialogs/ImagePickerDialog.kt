package dialogs

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import com.melnodex.melnodex.R

/** Asks where an image comes from: the camera or the gallery. */
class ImagePickerDialog(context: Context) : Dialog(context) {

    private var onCamera: () -> Unit = {}
    private var onGallery: () -> Unit = {}

    fun onCameraClick(action: () -> Unit) {
        onCamera = action
    }

    fun onGalleryClick(action: () -> Unit) {
        onGallery = action
    }

    /** [onCameraClick] and [onGalleryClick], as the world currency's comments name them. */
    fun setOnCameraClick(action: () -> Unit) = onCameraClick(action)

    fun setOnGalleryClick(action: () -> Unit) = onGalleryClick(action)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_image_picker)
        findViewById<View>(R.id.btnCamera).setOnClickListener { onCamera() }
        findViewById<View>(R.id.btnGallery).setOnClickListener { onGallery() }
    }
}
