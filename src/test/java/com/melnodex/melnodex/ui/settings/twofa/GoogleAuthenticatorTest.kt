/*
 * Checks turning on the authenticator-based two-step login from the security screen. The key
 * screen shows the server's key, its QR code and a copy button. After a confirmation dialog, the
 * verification screen checks a six-digit code. A wrong code keeps the user listed as unconfirmed
 * on the server; the right code clears that, leads to the PIN screen, and going back shows the
 * switch on. Codes are computed with ExchangeState.totp from the key the server holds, and waits
 * are real-time loops because results come from server round trips.
 */
package com.melnodex.melnodex.ui.settings.twofa

import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.navigation.NavController
import androidx.navigation.findNavController
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.melnodex.data.utils.GoogleAuthenticatorUtils
import com.melnodex.melnodex.AppStart
import com.melnodex.melnodex.R
import com.melnodex.melnodex.Screen
import com.melnodex.melnodex.ui.mainActivity.MainActivity
import com.melnodex.melnodex.ui.security.SecurityTest
import com.melnodex.server.ExchangeState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/** The authenticator's two-step login, turned on and off from the security screen. */
@RunWith(RobolectricTestRunner::class)
class GoogleAuthenticatorTest {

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

    private fun tap(id: Int) {
        main.findViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Enters [code] and waits up to 15 seconds for the screen [then] (the code screen again for a refused code). */
    private fun enterCode(code: String, then: Int) {
        // Setting the text alone submits the code; no button is pressed.
        main.findViewById<EditText>(R.id.otp).setText(code)
        val end = System.nanoTime() + 15_000_000_000L
        // do-while always runs at least one idle step, even when then is already the current
        // destination, as it is when a wrong code is expected.
        do AppStart.idle(1) while (nav.currentDestination?.id != then && System.nanoTime() < end)
    }

    @After
    fun close() {
        screen?.pause()?.stop()?.destroy()
        AppStart.idle(1)
    }

    @Test
    fun theAuthenticatorsNewKeyShowsWithItsQrCodeAWrongCodeLeavesItOffAndTheRightOneTurnsItOn() {
        val login = "authenticator@example.com"
        screen = SecurityTest.openSecurity(login)
        val user = AppStart.server.state.findUser(login)!!

        tap(R.id.viewSecureFragmentContainerGoogleAuthenticate)
        // The key screen asks for a key each time the profile comes (stored, then fresh): the last one counts.
        val asked = { AppStart.server.requests.count { it == "POST security/google/key" } }
        val settle = System.nanoTime() + 20_000_000_000L
        // The loop settles when a step brings no new key request and the shown key equals the
        // server's latest key, or when 20 seconds run out.
        do { val before = asked(); AppStart.idle(2) } while ((before != asked() ||
            main.findViewById<TextView>(R.id.tvSecretKey).text.toString() != user.totpKey) && System.nanoTime() < settle)
        assertEquals(R.id.navigation_ga_key_view, nav.currentDestination?.id)
        // The server's key after settling is the one every later step compares against.
        val key = user.totpKey!!
        assertEquals(key, main.findViewById<TextView>(R.id.tvSecretKey).text.toString())
        assertNotNull(main.findViewById<ImageView>(R.id.imgQrc).drawable)
        tap(R.id.btnCopy)
        val clipboard = main.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Copy puts the exact key on the clipboard as the first item.
        assertEquals(key, clipboard.primaryClip!!.getItemAt(0).text.toString())

        tap(R.id.btnNext)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.navigation_ga_verification, nav.currentDestination?.id)

        // A wrong code leaves it off.
        val wrong = if (ExchangeState.totp(key) == "000000") "111111" else "000000"
        enterCode(wrong, R.id.navigation_ga_verification)
        AppStart.idle(2)
        assertEquals(R.id.navigation_ga_verification, nav.currentDestination?.id)
        // After a refused code the server still lists the user's authenticator as unconfirmed.
        assertTrue(user.sid in AppStart.server.state.security.unconfirmedGoogle)

        // The right code turns it on; the security screen takes the result and asks for the PIN, then shows it on.
        enterCode(ExchangeState.totp(key), R.id.navigation_pin_code)
        // Records the last four server requests and the visible texts as the failure message for
        // the next two checks.
        val shown = "after ${AppStart.server.requests.takeLast(4)}: ${Screen.visibleTexts(main.window.decorView)}"
        assertTrue(shown, user.sid !in AppStart.server.state.security.unconfirmedGoogle)
        assertEquals(shown, R.id.navigation_pin_code, nav.currentDestination?.id)
        // Going back from the PIN screen returns to security; the loop waits up to 15 seconds for
        // the switch to show on.
        main.onBackPressedDispatcher.onBackPressed()
        val end = System.nanoTime() + 15_000_000_000L
        do AppStart.idle(1) while (!main.findViewById<Switch>(R.id.switchSecureFragmentGoogleAuthenticate).isChecked && System.nanoTime() < end)
        assertEquals(R.id.navigation_security, nav.currentDestination?.id)
        assertTrue(main.findViewById<Switch>(R.id.switchSecureFragmentGoogleAuthenticate).isChecked)
    }

    @Test
    fun theKeysQrCodeNamesTheAppAsItsIssuerAndCarriesTheKey() {
        val login = "authenticator-qr@example.com"
        screen = SecurityTest.openSecurity(login)
        val user = AppStart.server.state.findUser(login)!!

        tap(R.id.viewSecureFragmentContainerGoogleAuthenticate)
        // The QR code as an authenticator app reads it from the screen, once it carries the last key asked for.
        val shown = {
            (main.findViewById<ImageView>(R.id.imgQrc)?.drawable as? BitmapDrawable)?.bitmap?.let { bitmap ->
                val pixels = IntArray(bitmap.width * bitmap.height).also { bitmap.getPixels(it, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height) }
                // Reads the image's pixels and decodes them as a QR code. runCatching yields null
                // while the image is not yet readable.
                runCatching { Uri.parse(QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bitmap.width, bitmap.height, pixels)))).text) }.getOrNull()
            }
        }
        val end = System.nanoTime() + 20_000_000_000L
        // Waits up to 20 seconds for a QR code whose secret equals the server's latest key, since
        // an earlier key's image may still be shown.
        do AppStart.idle(1) while ((user.totpKey == null || shown()?.getQueryParameter("secret") != user.totpKey) && System.nanoTime() < end)
        val uri = shown()!!
        assertEquals(user.totpKey, uri.getQueryParameter("secret"))
        // The issuer parameter must be the app's name constant from GoogleAuthenticatorUtils.
        assertEquals(GoogleAuthenticatorUtils.MELNODEX, uri.getQueryParameter("issuer"))
    }
}
