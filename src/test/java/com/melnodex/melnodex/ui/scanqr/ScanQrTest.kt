/*
 * Tests ScanQRActivity through Robolectric with native graphics. The PictureFile shadow makes
 * MediaStore's getBitmap decode the picked file's real pixels. The first test taps Gallery, checks
 * the pick request, then draws a QR code with ZXing into a PNG in the cache. It answers the pick
 * with that file's URI and expects the activity to finish with the decoded text as its ZXing scan
 * result. The second test checks that Cancel finishes with a cancelled result, and that starting
 * with showGallery set to false hides both Gallery and Cancel.
 */
package com.melnodex.melnodex.ui.scanqr

import android.app.Activity
import android.content.ContentResolver
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.provider.MediaStore
import com.google.zxing.BarcodeFormat
import com.google.zxing.client.android.Intents
import com.google.zxing.qrcode.QRCodeWriter
import com.melnodex.melnodex.AppStart
import com.melnodex.melnodex.Screen
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * The QR scanner's own capture activity (`ScanQRActivity`): a code read from a picture of the
 * gallery is its result. Nothing in the code starts it (the built withdraw screen's ZXing
 * `IntentIntegrator` names no capture activity), so the test starts it as the integrator would.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [ScanQrTest.PictureFile::class])
class ScanQrTest {

    /** Reads a picked picture's pixels from its file (Robolectric's own media store gives a blank bitmap). */
    @Implements(MediaStore.Images.Media::class)
    class PictureFile {
        /**
         * Replaces the static MediaStore method for every test in the class, through the shadows
         * listed in the class's Config.
         */
        companion object {
            @JvmStatic
            @Implementation
            fun getBitmap(resolver: ContentResolver, uri: Uri): Bitmap? = File(uri.path!!).inputStream().use(BitmapFactory::decodeStream)
        }
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            AppStart.server
        }
    }

    /**
     * setup runs the activity through create, start and resume, so its views exist when the tests
     * look for them.
     */
    private fun start(intent: Intent = Intent(AppStart.context, ScanQRActivity::class.java)) =
        Robolectric.buildActivity(ScanQRActivity::class.java, intent).setup().get()

    private fun tap(activity: Activity, text: String) =
        Screen.tap(Screen.find(activity.window.decorView, text, tappable = true) ?: error("no $text in ${Screen.visibleTexts(activity.window.decorView)}"))

    @Test
    fun aQrCodePickedFromTheGalleryIsTheScansResult() {
        val scan = start()
        tap(scan, "Gallery")
        // The Gallery tap must have started a pick for an image from the external media store;
        // that request is answered below.
        val pick = shadowOf(scan).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, pick.intent.action)
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.intent.data)

        // A 300 by 300 bit matrix in which true marks a dark module of the encoded text.
        val matrix = QRCodeWriter().encode("bc1q-scanned-address", BarcodeFormat.QR_CODE, 300, 300)
        val picture = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888)
        // Copies each matrix cell to one pixel, dark modules black and the rest white, at the
        // matrix's own size.
        for (x in 0 until 300) for (y in 0 until 300) picture.setPixel(x, y, if (matrix[x, y]) Color.BLACK else Color.WHITE)
        // PNG is lossless, so the written file keeps the exact pixels the decoder reads back.
        val file = File(scan.cacheDir, "picked-qr.png").apply { outputStream().use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) } }
        shadowOf(scan).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))

        assertTrue(scan.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(scan).resultCode)
        // The decoded text comes back under ZXing's scan result key, as an integrator reading the
        // result expects.
        assertEquals("bc1q-scanned-address", shadowOf(scan).resultIntent.getStringExtra(Intents.Scan.RESULT))
    }

    @Test
    fun cancelClosesWithoutAResultAndWithoutTheGalleryOptionNeitherButtonShows() {
        val scan = start()
        assertTrue(Screen.visibleTexts(scan.window.decorView).containsAll(listOf("Gallery", "Cancel")))
        tap(scan, "Cancel")
        assertTrue(scan.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(scan).resultCode)

        // The same activity started with showGallery false must show neither button.
        val plain = start(Intent(AppStart.context, ScanQRActivity::class.java).putExtra("showGallery", false))
        val texts = Screen.visibleTexts(plain.window.decorView)
        assertFalse(texts.toString(), "Gallery" in texts || "Cancel" in texts)
    }
}
