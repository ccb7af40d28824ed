/*
 * Opens the deposit address dialog through navigation on top of a dashboard and checks it from end
 * to end. It covers the visible texts, the QR bitmap decoded back with ZXing, the clipboard after
 * Copy and the chooser intent after Share. Native graphics mode gives the bitmap real pixels to
 * decode. waitFor polls for the bitmap and the chooser, which may not exist yet right after
 * opening or clicking.
 */
package com.melnodex.melnodex.ui.wallet.wd

import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.navigation.NavController
import androidx.navigation.findNavController
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.melnodex.melnodex.AppStart
import com.melnodex.melnodex.R
import com.melnodex.melnodex.Screen
import com.melnodex.melnodex.models.Currency
import com.melnodex.melnodex.ui.dashboard.DashboardTest
import com.melnodex.melnodex.ui.mainActivity.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/**
 * A deposit address's dialog with its QR code (`AddressDepositFragment`). Nothing in the code opens
 * it, so the test opens its destination through the navigation controller with an address and its coin.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h1600dp")
class AddressDepositTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            AppStart.server
        }
    }

    private var screen: ActivityController<MainActivity>? = null
    private val main get() = screen!!.get()
    private val nav: NavController get() = main.findNavController(R.id.nav_host_fragment)

    /**
     * Fails with the name of what was awaited once 20 seconds of real time have passed. Between
     * checks, the app runs through AppStart.idle(1).
     */
    private fun waitFor(what: String, check: () -> Boolean) {
        val end = System.nanoTime() + java.time.Duration.ofSeconds(20).toNanos()
        while (!check()) {
            check(System.nanoTime() < end) { "no $what" }
            AppStart.idle(1)
        }
    }

    @After
    fun close() {
        ShadowDialog.getLatestDialog()?.dismiss()
        screen?.pause()?.stop()?.destroy()
        AppStart.idle(1)
    }

    @Test
    fun theAddressShowsAsAQrCodeThatIsCopiedAndShared() {
        screen = DashboardTest.openDashboard()
        ShadowDialog.getLatestDialog()?.dismiss()
        val btc = Currency(1, "Bitcoin", "BTC", 8, null, null, null, null, null, false)
        // The address and the coin go into the destination's arguments under the keys "address"
        // and "currency".
        nav.navigate(R.id.navigation_address_deposit, bundleOf("address" to "bc1q-address-deposit", "currency" to btc))
        AppStart.idle(2)

        // The destination shows as an AlertDialog, and the cast gives access to its buttons.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val texts = Screen.visibleTexts(dialog.window!!.decorView)
        assertTrue(texts.toString(), texts.containsAll(listOf("Deposit", "Your Bitcoin deposit address:", "bc1q-address-deposit")))

        // The QR code, read from its image as a camera would, is the address.
        val image = dialog.findViewById<ImageView>(R.id.imgQrc)!!
        // The image may still have no bitmap just after opening, so the test polls for it.
        waitFor("the QR code") { image.drawable is BitmapDrawable }
        val bitmap = (image.drawable as BitmapDrawable).bitmap
        // getPixels fills the array row by row with a stride of the width, which is the ARGB
        // layout RGBLuminanceSource reads. decode throws if it finds no code, and that fails the
        // test.
        val pixels = IntArray(bitmap.width * bitmap.height).also { bitmap.getPixels(it, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height) }
        assertEquals("bc1q-address-deposit",
            QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bitmap.width, bitmap.height, pixels)))).text)

        // Copy puts the address on the clipboard and leaves the dialog open.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        AppStart.idle(1)
        val clipboard = main.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("bc1q-address-deposit", clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertTrue(dialog.isShowing)

        // Share hands the address and the QR code's picture to the app the user picks.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        var chooser: Intent? = null
        // nextStartedActivity removes the intent it returns, so it is read once and kept in
        // chooser.
        waitFor("the share chooser") { chooser = shadowOf(main).nextStartedActivity; chooser != null }
        val share = chooser!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The text is the label followed directly by the address, with no space between them.
        assertEquals("Your Bitcoin deposit address:bc1q-address-deposit", share.getStringExtra(Intent.EXTRA_TEXT))
        val picture = share.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        // The picture goes out as a content URI under the app's file provider, with the coin's
        // symbol (BTC here) in the file name.
        assertEquals("content://com.melnodex.melnodex.fileprovider/qr_codes/deposit_address_BTC.png", picture.toString())
    }
}
