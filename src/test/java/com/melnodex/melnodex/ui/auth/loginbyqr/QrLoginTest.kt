package com.melnodex.melnodex.ui.auth.loginbyqr

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.client.android.Intents
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.melnodex.melnodex.AppStart
import com.melnodex.melnodex.MainApplication
import com.melnodex.melnodex.MainScreen
import com.melnodex.melnodex.R
import com.melnodex.melnodex.Screen
import com.melnodex.melnodex.auth.AuthConstants
import com.melnodex.melnodex.auth.SessionTest
import com.melnodex.melnodex.ui.mainActivity.MainActivity
import com.melnodex.melnodex.ui.security.SecurityTest
import com.melnodex.server.ExchangeState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/**
 * The QR log-in (account manager's "Add account by QR code"): behind the app lock, the screen shows this
 * session's QR code; another phone's app scans it and adds that account. The scanner is another app: the
 * test hands back the text of the QR code the first screen showed, read from its image.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class QrLoginTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            AppStart.server
        }
    }

    private val app get() = AppStart.context as MainApplication
    private val state get() = AppStart.server.state
    private var screen: ActivityController<MainActivity>? = null
    private val main get() = screen!!.get()

    @After
    fun close() {
        ShadowDialog.getShownDialogs().forEach { it.dismiss() }
        screen?.let(MainScreen::close)
        screen = null
    }

    private fun texts() = Screen.visibleTexts(main.window.decorView)

    /** Runs the app until [done] holds, for up to 20 seconds, looking after each 50 ms of it (a short message passes within one AppStart.idle(1)). */
    private fun waitFor(what: String, done: () -> Boolean) {
        val end = System.nanoTime() + 20_000_000_000L
        while (!done()) {
            if (System.nanoTime() > end) error("no $what in ${texts()}")
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    private fun tap(text: String) {
        waitFor(text) { Screen.find(main.window.decorView, text, tappable = true) != null }
        assertTrue(text, Screen.tap(Screen.find(main.window.decorView, text, tappable = true)!!))
        AppStart.idle(1)
    }

    /** The account manager's QR entry, unlocked with the app's PIN (1234) on the PIN screen it leads to. */
    private fun openQrScreen() {
        // A screen left open would keep the app's log-out on account removal running into the next log-in.
        screen?.let(MainScreen::close)
        screen = MainScreen.open()
        AppStart.idle(1)
        MainScreen.navController(screen!!).navigate(R.id.accountManagerFragment)
        tap("Add account by QR code")
        waitFor("the PIN screen") { MainScreen.navController(screen!!).currentDestination?.id == R.id.navigation_pin_code }
        // The QR screen goes while the PIN screen comes in, as a person takes a moment to type the PIN.
        AppStart.idle(2)
        SecurityTest.enterPin(main, "1234")
        waitFor("the QR screen") { MainScreen.navController(screen!!).currentDestination?.id == R.id.navigation_qr_for_login }
    }

    /** The text of the QR code the screen shows, read from its image as a camera would. */
    private fun shownQrCode(): String {
        val image = main.findViewById<ImageView>(R.id.imgQrc)
        waitFor("the QR code") { image.isShown && image.drawable is BitmapDrawable }
        val bitmap = (image.drawable as BitmapDrawable).bitmap
        val pixels = IntArray(bitmap.width * bitmap.height).also { bitmap.getPixels(it, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height) }
        return QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bitmap.width, bitmap.height, pixels)))).text
    }

    /** [login]'s phone shows its QR code (its own session, made the main account with the PIN set). */
    private fun showQrOf(login: String): Pair<String, ExchangeState.Session> {
        val session = SessionTest.logIn(login).second
        app.prefManager.savePinCode("1234")
        openQrScreen()
        val text = shownQrCode()
        MainScreen.close(screen!!)
        screen = null
        // The other phone never held this account.
        app.accountManager.getAccountsByType(AuthConstants(app).accountType).filter { it.name == login }
            .forEach { app.accountManager.removeAccountExplicitly(it) }
        return text to session
    }

    /** The scanning phone's QR screen: Scan opens the scanner, which reads [text]; then the app runs for [seconds] (0 where a short message is awaited next). */
    private fun scan(text: String, seconds: Long = 1) {
        tap("Scan QR code")
        val scanner = shadowOf(main).peekNextStartedActivityForResult()
        assertEquals(Intents.Scan.ACTION, scanner.intent.action)
        shadowOf(main).receiveResult(scanner.intent, Activity.RESULT_OK, Intent().putExtra(Intents.Scan.RESULT, text))
        AppStart.idle(seconds)
    }

    @Test
    fun anotherPhoneScansTheQrCodeOfThisSessionAndAddsItsAccount() {
        val (qr, session) = showQrOf("qr1@example.com")
        SessionTest.logIn("qr2@example.com")
        openQrScreen()
        scan(qr)

        waitFor("the added account") { app.prefManager.getMainAccountName() == "qr1@example.com" }
        val account = app.accountManager.getAccountsByType(AuthConstants(app).accountType).single { it.name == "qr1@example.com" }
        assertEquals(session.access, app.accountManager.peekAuthToken(account, AuthConstants(app).authTokenType))
        assertTrue(app.accountManager.getAccountsByType(AuthConstants(app).accountType).any { it.name == "qr2@example.com" })
    }

    @Test
    fun theQrCodeOfAnEndedSessionOrPastItsLifetimeIsRefused() {
        val (qr, session) = showQrOf("qr3@example.com")
        // The first phone logs out: its session ends on the exchange.
        state.sessions.remove(session)
        SessionTest.logIn("qr4@example.com")
        openQrScreen()
        scan(qr, 0)
        waitFor("the refusal") { "User not found" in texts() }

        // A fresh session's code, scanned after the screen's lifetime of the code.
        val (late, _) = showQrOf("qr5@example.com")
        SessionTest.logIn("qr4@example.com")
        AppStart.idle(QrLoginViewModel.QR_LIFETIME_MILLIS / 1000 + 1)
        openQrScreen()
        scan(late, 0)
        waitFor("the refusal") { "This QR code has expired; refresh it and scan again" in texts() }
        assertEquals("qr4@example.com", app.prefManager.getMainAccountName())
        assertTrue(app.accountManager.getAccountsByType(AuthConstants(app).accountType).none { it.name == "qr3@example.com" || it.name == "qr5@example.com" })
    }
}
