// Stand-in for CameraX's preview view (androidx.camera:camera-view isn't served): an empty view that
// offers the preview a surface; no frames come to it.
package androidx.camera.view

import android.content.Context
import android.widget.FrameLayout
import androidx.camera.core.Preview

class PreviewView(context: Context) : FrameLayout(context) {
    val surfaceProvider = Preview.SurfaceProvider { }
}
