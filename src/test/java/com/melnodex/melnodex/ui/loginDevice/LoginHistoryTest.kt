/*
 * Robolectric and Compose-rule test of the login history. It signs in through the security screen,
 * then adds two log-in records for that user to the server's security state, dated ten and sixty
 * days back. It checks which of them the list shows under each period chosen on the filter sheet.
 * waitFor advances the main looper in 100 ms steps inside the rule's wait, and shows searches
 * every visible text of the window, so checks see view and Compose content alike.
 */
package com.melnodex.melnodex.ui.loginDevice

import android.os.Looper
import android.view.View
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import androidx.navigation.NavController
import androidx.navigation.findNavController
import com.melnodex.melnodex.AppStart
import com.melnodex.melnodex.R
import com.melnodex.melnodex.Screen
import com.melnodex.melnodex.ui.mainActivity.MainActivity
import com.melnodex.melnodex.ui.security.SecurityTest
import com.melnodex.server.SecurityState
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** The login history from the security screen, its period chosen on the shared filter sheet. */
@RunWith(RobolectricTestRunner::class)
class LoginHistoryTest {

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
     * Matches substrings, so "Successful" is found inside a longer label.
     */
    private fun shows(text: String) = Screen.visibleTexts(main.window.decorView).any { text in it }

    private fun waitFor(what: String, check: () -> Boolean) = try {
        compose.waitUntil(15_000) {
            // Each poll moves the looper's clock 100 ms and sleeps 20 ms of real time so
            // background answers can arrive; the rule gives up after 15 seconds.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
            check()
        }
    } catch (e: Throwable) {
        // A timeout becomes an AssertionError naming the awaited state and listing the texts the
        // screen held instead.
        throw AssertionError("$what; the screen shows ${Screen.visibleTexts(main.window.decorView)}", e)
    }

    /**
     * Taps the first clickable node with exactly this text; indexing throws if there is none.
     */
    private fun tap(text: String) = compose.onAllNodes(hasText(text) and hasClickAction())[0].performClick()

    /** Opens the filter sheet from the login history, chooses [period] and applies it. */
    private fun choose(period: String) {
        compose.onNode(hasContentDescription("Filter") and hasClickAction()).performClick()
        // The sheet is a navigation destination, so the wait requires both that destination and
        // its button text.
        waitFor("the filter sheet") { nav.currentDestination?.id == R.id.navigation_filter_dialog && shows("Apply filter") }
        tap(period)
        tap("Apply filter")
        // Waiting for the return keeps the next check from reading the sheet's texts.
        waitFor("back on the login history") { nav.currentDestination?.id == R.id.navigation_login_history }
    }

    @After
    fun close() {
        screen?.pause()?.stop()?.destroy()
        AppStart.idle(1)
    }

    @Test
    fun eachLogInShowsAndTheFilterSheetNarrowsThemToSevenDaysThirtyDaysOrAll() {
        val login = "loginhistory@example.com"
        screen = SecurityTest.openSecurity(login)
        // sid ties the added records to the signed-in user; !! throws if signing in created no
        // user.
        val sid = AppStart.server.state.findUser(login)!!.sid
        // Milliseconds in a day: 24 × 60 × 60 × 1000.
        val day = 86_400_000L
        val now = System.currentTimeMillis()
        // Ten days back: outside the 7-day period, inside the 30-day one.
        AppStart.server.state.security.logins += SecurityState.LoginRecord(900_001, sid, "10.0.0.10", "Tablet of ten days ago", now - 10 * day)
        // Sixty days back: outside both periods, shown only under All.
        AppStart.server.state.security.logins += SecurityState.LoginRecord(900_002, sid, "10.0.0.60", "Phone of two months ago", now - 60 * day)

        // The records exist before the history opens, so its first load includes them.
        main.findViewById<View>(R.id.tvLoginHistory).performClick()
        waitFor("both log-ins") { shows("Tablet of ten days ago") && shows("Phone of two months ago") }
        assertEquals(R.id.navigation_login_history, nav.currentDestination?.id)
        assertTrue(shows("10.0.0.10") && shows("Successful"))

        choose("7 days")
        waitFor("none this week") { !shows("Tablet of ten days ago") }
        assertFalse(shows("Phone of two months ago"))

        choose("30 days")
        waitFor("this month's log-in") { shows("Tablet of ten days ago") }
        assertFalse(shows("Phone of two months ago"))

        choose("All")
        waitFor("every log-in again") { shows("Phone of two months ago") && shows("Tablet of ten days ago") }
    }
}
