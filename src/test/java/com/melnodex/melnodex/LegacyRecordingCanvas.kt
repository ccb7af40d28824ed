package com.melnodex.melnodex

import android.graphics.Bitmap
import android.graphics.RecordingCanvas
import android.os.Build
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.res.android.NativeObjRegistry
import org.robolectric.shadows.GraphicsShadowPicker
import org.robolectric.shadows.ShadowLegacyCanvas
import org.robolectric.shadows.ShadowNativeRecordingCanvas
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

/**
 * Robolectric's legacy recording canvas (its default graphics, robolectric.properties) draws a frame on the
 * legacy canvas numbered 1, which exists only once some canvas was made in the running test: the canvases
 * are cleared after each test, so a test whose first frame comes before any canvas failed in `save`. This
 * makes that canvas when a recording starts without it. Native graphics keep Robolectric's native canvas.
 */
@Implements(value = RecordingCanvas::class, shadowPicker = LegacyRecordingCanvas.Picker::class, isInAndroidSdk = false, minSdk = Build.VERSION_CODES.Q)
class LegacyRecordingCanvas : ShadowLegacyCanvas() {

    class Picker : GraphicsShadowPicker<Any>(LegacyRecordingCanvas::class.java, ShadowNativeRecordingCanvas::class.java)

    companion object {
        @JvmStatic
        @Implementation
        fun nCreateDisplayListCanvas(node: Long, width: Int, height: Int): Long = canvasOne()

        @JvmStatic
        @Implementation
        fun nResetDisplayListCanvas(canvas: Long, node: Long, width: Int, height: Int) {
            canvasOne()
        }

        private fun canvasOne(): Long {
            val canvases = ReflectionHelpers.getStaticField<NativeObjRegistry<Any>>(ShadowLegacyCanvas::class.java, "nativeObjectRegistry")
            if (canvases.peekNativeObject(1) == null) {
                ReflectionHelpers.callStaticMethod<Long>(ShadowLegacyCanvas::class.java, "initRaster", ClassParameter.from(Bitmap::class.java, null))
            }
            return 1
        }
    }
}
