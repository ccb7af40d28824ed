/*
 * Exercises the main activity's dashboard tab under Robolectric against the shared test server. It
 * covers the logged-out entries and where each leads, how the shown user follows log-outs and new
 * log-ins, the log-in dialog over the referral screen, the widgets catalog and the theme switch.
 * Each test opens the dashboard through openDashboard and drives it by clicks and bottom-bar
 * selection. Before asserting, it lets the main looper run so navigation and the server's answers
 * land. The activity is torn down after each test, so the next one builds its own.
 */
package com.melnodex.melnodex.ui.dashboard

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.preference.PreferenceManager
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.melnodex.melnodex.AppStart
import com.melnodex.melnodex.R
import com.melnodex.melnodex.Screen
import com.melnodex.melnodex.auth.SessionTest
import com.melnodex.melnodex.ui.mainActivity.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class DashboardTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Touching the property starts the server once for the class, before any activity
            // reaches for it.
            AppStart.server
        }

        /** MainActivity on the dashboard tab, as a tap on the tab opens it. */
        fun openDashboard(): ActivityController<MainActivity> {
            AppStart.skipIntro()
            val screen = Robolectric.buildActivity(MainActivity::class.java).setup()
            AppStart.shown(screen.get())
            // Setting the selected item goes through the bar's listener, as a tap would, and the
            // idle lets the navigation finish before the controller is returned.
            screen.get().findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_dashboard
            shadowOf(Looper.getMainLooper()).idle()
            return screen
        }
    }

    private lateinit var screen: ActivityController<MainActivity>

    private val main get() = screen.get()
    private val nav: NavController get() = main.findNavController(R.id.nav_host_fragment)

    private fun tap(id: Int) {
        main.findViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @After
    fun close() {
        // Runs the lifecycle down to destroy, then idles once more so work posted by the teardown
        // does not spill into the next test.
        screen.pause().stop().destroy()
        AppStart.idle(1)
    }

    @Test
    fun loggedOutTheDashboardOffersLogInAndItsEntriesLeadToTheirScreens() {
        screen = openDashboard()

        assertEquals(R.id.navigation_dashboard, nav.currentDestination?.id)
        val texts = Screen.visibleTexts(main.window.decorView)
        assertTrue(texts.toString(), "Log in or sign up" in texts && "Settings" in texts && "Log out" !in texts)

        tap(R.id.btnLogin)
        // The log-in entry starts another activity rather than navigating, so the check reads the
        // next started intent from the shadow.
        assertEquals(
            "com.melnodex.melnodex.ui.auth.loginflow.AuthenticationActivity",
            shadowOf(main).nextStartedActivity.component?.className,
        )

        tap(R.id.btnGoToSecureMelnodex)
        val store = shadowOf(main).nextStartedActivity
        // The secure-app entry opens the app's store page through a view intent.
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("https://cafebazaar.ir/app/com.melnodex.melnodex", store.dataString)

        tap(R.id.btnGoToAboutMelnodex)
        assertEquals(R.id.navigation_melnodex_about_dialog, nav.currentDestination?.id)
        // Each destination is popped, so the next entry is tapped from the dashboard again.
        nav.popBackStack()
        tap(R.id.btnGoToSetting)
        assertEquals(R.id.navigation_settings, nav.currentDestination?.id)
        nav.popBackStack()
        shadowOf(Looper.getMainLooper()).idle()

        // The referral screen needs an account: it opens under the log-in dialog.
        tap(R.id.btnGoToReferral)
        assertEquals(R.id.navigation_earn_income, nav.currentDestination?.id)
        assertTrue(main.loginDialog.isShowing)
    }

    /** Waits up to 20 s for the server's answers until the screen shows [text]. */
    private fun assertShows(text: String) {
        // Each round advances the main looper's clock by 50 ms and sleeps 20 ms of real time so
        // the server's threads can answer. The final check runs even after the deadline, so a miss
        // fails with the texts seen.
        val end = System.nanoTime() + 20_000_000_000
        while (Screen.visibleTexts(main.window.decorView).none { text in it } && System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
        Screen.visibleTexts(main.window.decorView).let { assertTrue(it.toString(), text in it) }
    }

    @Test
    fun afterALogOutTheDashboardShowsNoUserAndANewLogInShowsTheNewOne() {
        val (account, _) = SessionTest.logIn("shown37a@user.example")
        screen = openDashboard()
        assertShows("shown37a@user.example")

        // The account goes while the dashboard waits in its tab (its ViewModel kept), then the tab again.
        val bar = main.findViewById<BottomNavigationView>(R.id.nav_view)
        bar.selectedItemId = R.id.navigation_home
        AppStart.idle(1)
        // The account is removed directly through the account manager, not through the app's
        // log-out, and the kept dashboard has to notice it.
        main.accountManager.removeAccountExplicitly(account)
        AppStart.idle(1)
        bar.selectedItemId = R.id.navigation_dashboard
        AppStart.idle(1)
        assertEquals(R.id.navigation_dashboard, nav.currentDestination?.id)
        val texts = Screen.visibleTexts(main.window.decorView)
        // Matching is by substring, so any leftover of the old email, a UID or a level line fails
        // the test.
        assertTrue(texts.toString(), "Log in or sign up" in texts && texts.none { "shown37a" in it || "UID" in it || "level" in it })

        // A log-in over the app, as the log-in screen does, then back to the dashboard.
        screen.pause().stop()
        // The log-in happens while the activity is stopped. The new account has to be picked up
        // when the activity restarts.
        SessionTest.logIn("shown37b@user.example")
        screen.restart().resume()
        assertShows("shown37b@user.example")
    }

    @Test
    fun theLogInDialogFollowsTheAccountsWhileTheAppIsOpen() {
        screen = openDashboard()
        // Here the log-in comes after the activity is up, so the dialog has to follow an account
        // added while the app is open.
        val (account, _) = SessionTest.logIn("dialog@user.example")
        shadowOf(Looper.getMainLooper()).idle()

        tap(R.id.btnGoToReferral)
        assertEquals(R.id.navigation_earn_income, nav.currentDestination?.id)
        assertFalse(main.loginDialog.isShowing)

        nav.popBackStack()
        // Popped first, so the next tap starts from the dashboard. Then the account goes and the
        // dialog must come back.
        main.accountManager.removeAccountExplicitly(account)
        shadowOf(Looper.getMainLooper()).idle()
        tap(R.id.btnGoToReferral)
        assertTrue(main.loginDialog.isShowing)
    }

    @Test
    fun theCatalogEntryOpensTheWidgetsCatalog() {
        screen = openDashboard()

        tap(R.id.btnCheckView)
        AppStart.idle(1)

        assertEquals(R.id.navigation_app_catalog, nav.currentDestination?.id)
        // The list scrolled from its first item to its last, as a finger would, gathering what shows.
        val texts = mutableSetOf<String>()
        val list = catalogList()
        // Scrolls to every second index up to 80 and stops early once the last sample shows. The
        // bound ends the loop if that text never appears.
        for (index in 0..80 step 2) {
            // Invokes the node's scroll-to-index action directly, then advances the clock 200 ms
            // so the list composes the new items.
            list.config[SemanticsActions.ScrollToIndex].action?.invoke(index)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            texts += Screen.visibleTexts(main.window.decorView)
            if ("Click to open snackbar" in texts) break
        }
        val samples = listOf(
            "Empty states..", "No card available", "Add new bank card", "not found", "Never Mind", "Buttons..",
            "border normal", "disable small", "text button", "Checkbox..", "big selected checkbox",
            "normal unselected checkbox", "Badge..", "32", "Inputes..", "Drop down..", "A", "D", "C", "Hints..",
            "Success message", "Warning message", "Linear progress bar..", "50%", "Timer..", "Controllers..",
            "Tab6", "Action showing items..", "Click to open dialog", "Click to open snackbar",
        )
        // Comparing with the empty list makes a failure print exactly the samples that never
        // showed.
        assertEquals(emptyList<String>(), samples.filter { it !in texts })
    }

    /** The catalog's lazy list: the Compose node that scrolls to an item. */
    private fun catalogList(): SemanticsNode {
        // Yields the view tree depth-first, each view before its children.
        fun views(v: View): Sequence<View> =
            sequenceOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).asSequence().flatMap { views(g.getChildAt(it)) } } ?: emptySequence())
        // Depth-first search for the first semantics node that offers ScrollToIndex.
        fun lazyList(node: SemanticsNode): SemanticsNode? =
            node.takeIf { SemanticsActions.ScrollToIndex in it.config } ?: node.children.firstNotNullOfOrNull(::lazyList)
        // The unmerged tree keeps the list's node apart from merged ancestors. firstNotNullOf
        // throws if no Compose root holds such a node.
        return views(main.window.decorView).filterIsInstance<ViewRootForTest>()
            .firstNotNullOf { lazyList(it.semanticsOwner.unmergedRootSemanticsNode) }
    }

    @Test
    fun theThemeEntrySwitchesBetweenDarkAndLight() {
        screen = openDashboard()
        val prefs = PreferenceManager.getDefaultSharedPreferences(AppStart.context)
        // Reads the stored mode with 1 as the default when unset, so on a first run the tap is
        // expected to store 2.
        val before = prefs.getString("dark_mode", "1")

        tap(R.id.btnChangeTheme)

        // The tap flips between the two stored values: 1 becomes 2, and any other value becomes 1.
        assertEquals(if (before == "1") "2" else "1", prefs.getString("dark_mode", null))
    }
}
