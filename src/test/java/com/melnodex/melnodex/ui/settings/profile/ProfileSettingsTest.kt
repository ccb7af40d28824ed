/*
 * Tests the one-page profile form, opened from the rules page or by direct navigation. The form is
 * loaded with the user's server data, a gallery picture is uploaded for the selfie, and the form
 * is sent for review. Refusals come from two places: the app's own check of required fields, and
 * the server's check of the national number. Results are read from the shared server state (kyc
 * records and profileForm) next to the visible texts. Short-lived snackbars are waited for with
 * shows, and picker dialogs are found through top because they live in their own window.
 */
package com.melnodex.melnodex.ui.settings.profile

import android.app.Activity
import android.content.ContextWrapper
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.navigation.NavController
import com.melnodex.melnodex.AppStart
import com.melnodex.melnodex.MainScreen
import com.melnodex.melnodex.R
import com.melnodex.melnodex.Screen
import com.melnodex.melnodex.auth.SessionTest
import com.melnodex.melnodex.ui.dashboard.DashboardTest
import com.melnodex.melnodex.ui.mainActivity.MainActivity
import com.melnodex.server.KycState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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
import org.robolectric.util.ReflectionHelpers
import java.io.File
import java.time.Duration

/** The one-page profile form (the rules page's button): personal info, pictures, sending it for review. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1600dp")
// Drawn natively: a scroll bar that fades never stops asking for frames with the legacy canvas.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ProfileSettingsTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            AppStart.server
        }
    }

    private var screen: ActivityController<MainActivity>? = null
    private val main get() = screen!!.get()
    private val nav: NavController get() = MainScreen.navController(screen!!)
    /**
     * The server state is shared by all tests, so each test uses its own login.
     */
    private val state get() = AppStart.server.state

    @After
    fun close() {
        ShadowDialog.getLatestDialog()?.dismiss()
        // The dialog is dismissed before the activity closes so no window stays attached to it.
        screen?.let(MainScreen::close)
    }

    private fun field(id: Int) = main.findViewById<EditText>(id)

    private fun tap(id: Int) {
        main.findViewById<View>(id).performClick()
        AppStart.idle(2)
    }

    /** The window on top (a dialog), else the activity's. */
    private fun top(): View {
        // Uses reflection to read the views of every window the process has added. Robolectric
        // keeps these in WindowManagerGlobal's mViews list, in the order they were added.
        val global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
        // The last shown view whose context chain leads to main is the topmost window of this
        // activity. An unwrapped context ends the chain with null.
        return ReflectionHelpers.getField<List<View>>(global, "mViews").lastOrNull { view ->
            view.isShown && generateSequence(view.context) { (it as? ContextWrapper)?.baseContext }.any { it === main }
        } ?: main.window.decorView
    }

    private fun texts() = Screen.visibleTexts(main.window.decorView)

    /** Runs the app until [text] shows (a snackbar's message shows for a short while only). */
    private fun shows(text: String) {
        // Waits up to 60 seconds of real time. Each round advances the main looper's clock by 50
        // ms and sleeps 20 ms, so network threads and timed snackbars can progress. check throws
        // with the texts seen if time runs out.
        val end = System.nanoTime() + Duration.ofSeconds(60).toNanos()
        while (text !in texts()) {
            check(System.nanoTime() < end) { "no $text in ${texts()}" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    /**
     * The mobile field is not touched here, so a form without a loaded mobile number stays
     * incomplete.
     */
    private fun fill(national: String, tell: String, address: String) {
        field(R.id.txtNationalNumber).setText(national)
        field(R.id.txtTellNumber).setText(tell)
        field(R.id.txtCity).setText("Tehran")
        field(R.id.txtAddress).setText(address)
    }

    @Test
    fun theRulesButtonOpensTheFormWithTheUsersInfoWhichSendsAPictureAndTheInfoForReview() {
        SessionTest.logIn("profile15@example.com")
        // The user's name and mobile are changed on the server before the dashboard opens, so the
        // form loads these values.
        val user = state.findUser("profile15@example.com")!!.apply { firstName = "Sara"; lastName = "Ahmadi"; mobile = "09121234567" }
        screen = DashboardTest.openDashboard()
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.dismiss()
        tap(R.id.btnGoToRules)
        // The rules page needs extra idle time before its submit button leads on.
        AppStart.idle(2)
        tap(R.id.btnSubmit)

        assertEquals(R.id.navigation_profile_settings, nav.currentDestination?.id)
        AppStart.idle(2)
        assertEquals("Sara", field(R.id.txtFirstName).text.toString())
        assertEquals("09121234567", field(R.id.txtCellNumber).text.toString())
        assertTrue(Screen.visibleTexts(main.window.decorView).contains("Your identity is not verified yet"))

        // The selfie box offers the camera and the gallery; the gallery's answer is uploaded.
        tap(R.id.imgSelfiePicture)
        // The chooser is a separate window, so it is searched from top rather than from the
        // activity.
        Screen.tap(Screen.find(top(), "Gallery", tappable = true)!!)
        val request = shadowOf(main).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, request.intent.action)
        val photo = File.createTempFile("selfie", ".jpg").apply { writeBytes(ByteArray(64) { it.toByte() }) }
        // The picked file's URI comes back as the result of the request the app just started.
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        AppStart.idle(3)
        // All 64 bytes of the file arrive on the server as the selfie upload.
        assertEquals(64, state.kyc.of(user).uploads.single { it.kind == "profile_selfie" }.size)

        fill("0012345678", "02188776655", "Azadi St. 12")
        main.findViewById<View>(R.id.btnSubmit).performClick()
        shows("Your information was sent for review")
        val record = state.kyc.of(user)
        // Sending the form marks the base review as pending and stores the national id. The
        // address goes to the separate profile form record.
        assertEquals(KycState.Review.PENDING, record.baseReview)
        assertEquals("0012345678", record.nationalId)
        assertEquals("Azadi St. 12", state.profileForm.forms[user.sid]!!.address)
    }

    @Test
    fun aMissingRequiredFieldIsRefusedHereAndAWrongNationalNumberByTheServer() {
        SessionTest.logIn("profile15-refused@example.com")
        val user = state.findUser("profile15-refused@example.com")!!
        // Opened without the dashboard's rules path: this test only needs the form itself.
        screen = MainScreen.open()
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.dismiss()
        nav.navigate(R.id.navigation_profile_settings)
        AppStart.idle(2)

        // No mobile number: the form isn't sent.
        fill("0012345678", "02188776655", "Azadi St. 12")
        main.findViewById<View>(R.id.btnSubmit).performClick()
        // With the mobile field empty, the app refuses the form and nothing reaches the server.
        shows("Fill in the national number, mobile, phone and address")
        assertNull(state.kyc.of(user).baseReview)

        field(R.id.txtCellNumber).setText("09127654321")
        field(R.id.txtNationalNumber).setText("12345")
        main.findViewById<View>(R.id.btnSubmit).performClick()
        // "12345" has five digits, so the server refuses it, and neither the review nor the form
        // record is created.
        shows("The national number must have 10 digits")
        assertNull(state.kyc.of(user).baseReview)
        assertNull(state.profileForm.forms[user.sid])
    }
}
