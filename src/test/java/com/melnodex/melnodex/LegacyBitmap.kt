package com.melnodex.melnodex

import android.graphics.Bitmap
import android.graphics.ColorSpace
import android.os.Build
import android.util.DisplayMetrics
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.GraphicsShadowPicker
import org.robolectric.shadows.ShadowLegacyBitmap
import org.robolectric.shadows.ShadowNativeBitmap

/**
 * Stands in for the creator of a bitmap with display metrics and a colour space that a device has and
 * Robolectric's legacy Bitmap (its default graphics) lacks (robolectric.properties): without it the
 * framework's own body runs, its native part gives null and `setHasAlpha` fails, as Compose calls it
 * for the cache of a tinted vector icon. Native graphics keep Robolectric's native Bitmap.
 */
@Implements(value = Bitmap::class, shadowPicker = LegacyBitmap.Picker::class, isInAndroidSdk = false)
class LegacyBitmap : ShadowLegacyBitmap() {

    class Picker : GraphicsShadowPicker<Any>(LegacyBitmap::class.java, ShadowNativeBitmap::class.java)

    companion object {
        @JvmStatic
        @Implementation(minSdk = Build.VERSION_CODES.O)
        fun createBitmap(
            display: DisplayMetrics?, width: Int, height: Int, config: Bitmap.Config, hasAlpha: Boolean, colorSpace: ColorSpace?,
        ): Bitmap = Bitmap.createBitmap(display, width, height, config, hasAlpha).also { bitmap ->
            colorSpace?.let { bitmap.setColorSpace(it) }
        }
    }
}
