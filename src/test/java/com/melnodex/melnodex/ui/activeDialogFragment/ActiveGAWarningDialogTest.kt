package com.melnodex.melnodex.ui.activeDialogFragment

import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.navigation.NavController
import androidx.navigation.findNavController
import com.melnodex.melnodex.AppStart
import com.melnodex.melnodex.R
import com.melnodex.melnodex.Screen
import com.melnodex.melnodex.auth.SessionTest
import com.melnodex.melnodex.ui.dashboard.DashboardTest
import com.melnodex.melnodex.ui.mainActivity.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/**
 * The warning that the authenticator must be on (`ActiveGAWarningDialog`). Nothing in the code opens
 * it, so the test opens its destination through the navigation controller with a description.
 */
@RunWith(RobolectricTestRunner::class)
class ActiveGAWarningDialogTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            AppStart.server
        }
    }

    /**
     * Nullable so that close() skips the activity teardown when a test failed before the screen
     * was opened.
     */
    private var screen: ActivityController<MainActivity>? = null
    private val main get() = screen!!.get()
    private val nav: NavController get() = main.findNavController(R.id.nav_host_fragment)

    @After
    fun close() {
        ShadowDialog.getLatestDialog()?.dismiss()
        screen?.pause()?.stop()?.destroy()
        AppStart.idle(1)
    }

    private fun openWarning(): android.app.Dialog {
        // Dismissing the earlier dialog first means a warning that never shows is not mistaken for
        // the previous one.
        ShadowDialog.getLatestDialog()?.dismiss()
        nav.navigate(R.id.navigation_active_ga_warning, bundleOf("description" to "Withdrawals need the authenticator"))
        AppStart.idle(2)
        return ShadowDialog.getLatestDialog()
    }

    @Test
    fun theWarningShowsItsDescriptionClosesOnUnderstandAndItsButtonLeadsToTurningTheAuthenticatorOn() {
        SessionTest.logIn("activegawarning@example.com")
        screen = DashboardTest.openDashboard()
        AppStart.idle(2)

        var dialog = openWarning()
        // The visible texts come in layout order: description, then the turn-on button, then the
        // dismiss button.
        assertEquals(listOf("Withdrawals need the authenticator", "Turn on the authenticator", "I understand"),
            Screen.visibleTexts(dialog.window!!.decorView))
        Screen.tap(Screen.find(dialog.window!!.decorView, "I understand", tappable = true)!!)
        AppStart.idle(2)
        assertFalse(dialog.isShowing)
        assertEquals(R.id.navigation_dashboard, nav.currentDestination?.id)

        dialog = openWarning()
        Screen.tap(Screen.find(dialog.window!!.decorView, "Turn on the authenticator", tappable = true)!!)
        // The key screen shows the authenticator's new key from the exchange.
        val user = AppStart.server.state.findUser("activegawarning@example.com")!!
        // A deadline 20,000,000,000 ns (20 s) ahead, since the key shown comes from a server call.
        val end = System.nanoTime() + 20_000_000_000L
        // isNullOrEmpty covers both a missing view and blank text; the loop ends early only when
        // the text equals the user's key exactly.
        do AppStart.idle(1) while (main.findViewById<TextView>(R.id.tvSecretKey)?.text?.toString().let { it.isNullOrEmpty() || it != user.totpKey } &&
            System.nanoTime() < end)
        // If the deadline ran out, these assertions report the failure.
        assertFalse(dialog.isShowing)
        assertEquals(R.id.navigation_ga_key_view, nav.currentDestination?.id)
        assertEquals(user.totpKey, main.findViewById<TextView>(R.id.tvSecretKey).text.toString())
    }
}
