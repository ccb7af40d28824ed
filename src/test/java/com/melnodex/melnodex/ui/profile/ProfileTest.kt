/*
 * Logs in a user whose names are set on the server, opens the dashboard and clicks its name
 * container, then waits for the profile destination to show the name and sid.
 * createEmptyComposeRule attaches to the activity the test builds instead of launching its own,
 * and the rule finds the sid's node so a tap copies it to the clipboard. waitFor runs the main
 * looper inside compose.waitUntil and rethrows a timeout with the texts on screen. The second test
 * checks that a user without a last name sees no "null" text.
 */
package com.melnodex.melnodex.ui.profile

import android.content.ClipboardManager
import android.content.Context
import android.os.Looper
import android.view.View
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import androidx.navigation.NavController
import androidx.navigation.findNavController
import com.melnodex.melnodex.AppStart
import com.melnodex.melnodex.R
import com.melnodex.melnodex.Screen
import com.melnodex.melnodex.auth.SessionTest
import com.melnodex.melnodex.ui.dashboard.DashboardTest
import com.melnodex.melnodex.ui.mainActivity.MainActivity
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** The profile from the dashboard's name box. */
@RunWith(RobolectricTestRunner::class)
class ProfileTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            AppStart.server
        }
    }

    @get:Rule
    val compose = createEmptyComposeRule()

    private var screen: ActivityController<MainActivity>? = null
    private val main get() = screen!!.get()
    private val nav: NavController get() = main.findNavController(R.id.nav_host_fragment)

    /**
     * Matches substrings of any visible text, so "Sara" also matches "Sara Karimi".
     */
    private fun shows(text: String) = Screen.visibleTexts(main.window.decorView).any { text in it }

    private fun waitFor(what: String, check: () -> Boolean) = try {
        compose.waitUntil(15_000) {
            // Each poll advances the main looper 100 ms before checking, so posted work and
            // navigation run between polls.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
            check()
        }
    } catch (e: Throwable) {
        // Any failure becomes an AssertionError that names what was awaited and the texts then
        // showing.
        throw AssertionError("$what; the screen shows ${Screen.visibleTexts(main.window.decorView)}", e)
    }

    @After
    fun close() {
        screen?.pause()?.stop()?.destroy()
        AppStart.idle(1)
    }

    @Test
    fun theNameBoxOpensTheProfileWithTheUsersNameAndIdAndATapOnTheIdCopiesIt() {
        // The names are set on the server user before the dashboard loads the profile.
        val user = SessionTest.logIn("profile24@example.com").second.user.apply { firstName = "Sara"; lastName = "Karimi" }
        screen = DashboardTest.openDashboard()
        AppStart.idle(2)

        main.findViewById<View>(R.id.linearLayoutDashboardFragmentContainer).performClick()
        waitFor("the profile") { nav.currentDestination?.id == R.id.navigate_profileFragment && shows("Sara Karimi") && shows(user.sid) }

        compose.onNode(hasText(user.sid)).performClick()
        val clipboard = main.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The first item of the primary clip holds the copied sid.
        assertEquals(user.sid, clipboard.primaryClip?.getItemAt(0)?.text)
    }

    @Test
    fun aUserWithAFirstNameAndNoLastNameSeesJustTheFirstName() {
        val user = SessionTest.logIn("profile24b@example.com").second.user.apply { firstName = "Sara"; lastName = null }
        screen = DashboardTest.openDashboard()
        AppStart.idle(2)

        main.findViewById<View>(R.id.linearLayoutDashboardFragmentContainer).performClick()
        waitFor("the profile") { nav.currentDestination?.id == R.id.navigate_profileFragment && shows("Sara") && shows(user.sid) }
        val shown = Screen.visibleTexts(main.window.decorView)
        // No visible text contains "null", so a null last name is never shown as that word.
        assertTrue(shown.toString(), shown.none { "null" in it })
    }
}
