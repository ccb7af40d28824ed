/*
 * Tests turning the SMS second factor on and off from the security screen, checking the server's
 * state.auth.smsTwoFa. SecurityTest.openSecurity logs the phone login in and returns the activity
 * on the security screen. toggleWith taps the SMS row, which opens the general verification
 * screen, then types the code its function returns and submits it. A correct code returns to
 * security and changes the user's entry in smsTwoFa. A wrong one leaves the verification screen
 * showing and the state unchanged. Every test destroys its activity afterwards.
 */
package com.melnodex.melnodex.ui.verification

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.Switch
import androidx.navigation.NavController
import androidx.navigation.findNavController
import com.melnodex.melnodex.AppStart
import com.melnodex.melnodex.R
import com.melnodex.melnodex.Screen
import com.melnodex.melnodex.ui.mainActivity.MainActivity
import com.melnodex.melnodex.ui.security.SecurityTest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** The SMS two-step login, turned on and off from the security screen with the code the server sent. */
@RunWith(RobolectricTestRunner::class)
class SmsTwoFactorTest {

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
    private val state get() = AppStart.server.state

    /**
     * Idles the main looper right after the click so the click's UI work runs before the next
     * step.
     */
    private fun tap(id: Int) {
        main.findViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Opens the code screen from the SMS row, enters [code] and sends it. */
    private fun toggleWith(code: () -> String) {
        tap(R.id.viewSecureFragmentContainerSecureWhitSmsOrEmail)
        AppStart.idle(2)
        assertEquals(R.id.navigation_general_verification, nav.currentDestination?.id)
        // code() is called only here, after the row's tap and the idles, so the code the server
        // just sent is already in its messages.
        main.findViewById<EditText>(R.id.otp).setText(code())
        tap(R.id.btnSubmit)
        AppStart.idle(2)
    }

    @After
    fun close() {
        // Pause, stop and destroy in order, then one idle, so teardown work ends before the next
        // test.
        screen?.pause()?.stop()?.destroy()
        AppStart.idle(1)
    }

    @Test
    fun theSmsSecondFactorIsTurnedOnAndOffWithTheSentCodeAndAWrongCodeChangesNothing() {
        val login = "0912000111"
        // Reuses the login if the shared server already holds it, else creates it.
        val user = state.findUser(login) ?: state.addUser(login, "Secret-123")
        screen = SecurityTest.openSecurity(login)

        // The code is built to differ from the server's last code: 654321 when that code is
        // 123456, otherwise 123456.
        toggleWith { if (state.lastCode() == "123456") "654321" else "123456" }
        // On failure, the message shows the visible texts and the server's last five requests.
        assertEquals("${Screen.visibleTexts(main.window.decorView)}; server: ${AppStart.server.requests.takeLast(5)}",
            R.id.navigation_general_verification, nav.currentDestination?.id)
        assertFalse(user.sid in state.auth.smsTwoFa)
        // The verification screen names the phone login the code went to.
        assertTrue(Screen.visibleTexts(main.window.decorView).any { login in it })

        // The right code is typed on the same screen without reopening it.
        main.findViewById<EditText>(R.id.otp).setText(state.messages.last { it.to == login }.code)
        tap(R.id.btnSubmit)
        AppStart.idle(2)
        assertEquals(R.id.navigation_security, nav.currentDestination?.id)
        assertTrue(user.sid in state.auth.smsTwoFa)
        assertTrue(main.findViewById<Switch>(R.id.switchSecureFragmentSecureWhitSmsOrEmail).isChecked)

        // Turning it off takes a new code: the function reads the last message to the login after
        // the row's tap.
        toggleWith { state.messages.last { it.to == login }.code }
        assertEquals(R.id.navigation_security, nav.currentDestination?.id)
        assertFalse(user.sid in state.auth.smsTwoFa)
    }

    @Test
    fun aSentCodeThatStartsWithZeroTurnsTheSmsSecondFactorOn() {
        val login = "0912000222"
        val user = state.findUser(login) ?: state.addUser(login, "Secret-123")
        screen = SecurityTest.openSecurity(login)

        toggleWith {
            // The exchange's six digits may start with zero: the code just sent is made such a one.
            val index = state.messages.indexOfLast { it.to == login }
            state.messages[index] = state.messages[index].copy(code = "012345")
            "012345"
        }
        // The code with a leading zero is accepted: back on security with the user listed in
        // smsTwoFa.
        assertEquals(R.id.navigation_security, nav.currentDestination?.id)
        assertTrue(user.sid in state.auth.smsTwoFa)
    }
}
