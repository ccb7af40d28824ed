/*
 * Tests the notifications inbox opened from home's bell, against the server's ExchangeState.
 * openInbox logs a user in, opens MainActivity, taps the bell, waits for the list and returns that
 * user's notifications from server state. Those are the server's own objects, so their seen flags,
 * read after a tap, show what the app asked the server to do. row finds a laid-out item by its
 * title and unseenDotShows reads its unseen marker. Every test closes its activity afterwards.
 */
package com.melnodex.melnodex.ui.useralert

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.melnodex.melnodex.AppStart
import com.melnodex.melnodex.MainScreen
import com.melnodex.melnodex.R
import com.melnodex.melnodex.Screen
import com.melnodex.melnodex.auth.SessionTest
import com.melnodex.melnodex.ui.mainActivity.MainActivity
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

/** The alerts inbox from home's bell: an alert opened, its links, all marked read. */
@RunWith(RobolectricTestRunner::class)
class UserAlertFragmentTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            AppStart.server
        }
    }

    /**
     * Null until openInbox runs; main's !! throws before that.
     */
    private var screen: ActivityController<MainActivity>? = null
    private val main get() = screen!!.get()
    /**
     * Read anew on each access, so the tests see the server's current notifications.
     */
    private val state get() = AppStart.server.state

    @After
    fun close() {
        screen?.let(MainScreen::close)
    }

    /** Logs [login] in and opens the inbox with home's bell (its icon is described as Help). */
    private fun openInbox(login: String): List<ExchangeState.Notification> {
        val sid = SessionTest.logIn(login).second.user.sid
        screen = MainScreen.open()
        AppStart.idle(2)
        assertTrue(Screen.tap(Screen.find(main.window.decorView, main.getString(R.string.title_help), tappable = true)!!))
        AppStart.idle(2)
        assertEquals(R.id.navigation_notifications, MainScreen.navController(screen!!).currentDestination?.id)
        // filter keeps references to the server's own notification objects, so later changes to
        // seen show up in this list.
        val alerts = state.notifications.filter { it.sid == sid }
        // The list shows once the server's page is stored; on a busy machine that takes a while.
        repeat(10) { if (main.findViewById<RecyclerView>(R.id.list).childCount < alerts.size) AppStart.idle(1) }
        return alerts
    }

    /**
     * first throws if no laid-out row shows the title.
     */
    private fun row(title: String): View = main.findViewById<RecyclerView>(R.id.list).let { list ->
        (0 until list.childCount).map(list::getChildAt).first { title in Screen.visibleTexts(it) }
    }

    /**
     * A visible dot means the alert is still unseen.
     */
    private fun unseenDotShows(row: View) = row.findViewById<View>(R.id.imgSeenStatus).visibility == View.VISIBLE

    @Test
    fun anOpenedAlertIsMarkedSeenAndItsLinkLeadsInTheAppOrElseToTheBrowser() {
        // Destructuring takes the user's first two alerts in server order; fewer than two throws
        // here.
        val (welcome, logIn) = openInbox("alerts@user.example")
        assertTrue(unseenDotShows(row(welcome.titleFa)) && unseenDotShows(row(logIn.titleFa)))

        row(logIn.titleFa).performClick()
        AppStart.idle(2)
        // Opening one alert marks only that alert seen on the server.
        assertTrue(logIn.seen && !welcome.seen)
        assertTrue(!unseenDotShows(row(logIn.titleFa)))
        val opened = Screen.visibleTexts(row(logIn.titleFa))
        assertTrue(opened.toString(), opened.containsAll(listOf(logIn.messageFa, "Account: ", "alerts@user.example")))
        // The log-in alert's web link has no screen in the app: the browser gets it.
        row(logIn.titleFa).findViewById<View>(R.id.btnNavigation).performClick()
        // Robolectric records a started activity instead of launching it, so the intent is checked
        // for ACTION_VIEW and the alert's exact link.
        val browser = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals(logIn.link, browser.dataString)

        row(welcome.titleFa).performClick()
        AppStart.idle(1)
        row(welcome.titleFa).findViewById<View>(R.id.btnNavigation).performClick()
        AppStart.idle(2)
        // The welcome alert's link has an in-app screen, so it navigates to news instead of
        // starting an activity.
        assertEquals(R.id.navigation_news, MainScreen.navController(screen!!).currentDestination?.id)
    }

    @Test
    fun markAllReadMarksEveryAlertOfTheUserSeenAndTheListShowsThemSeen() {
        val alerts = openInbox("readall@user.example")
        // Other users' alerts that are still unseen, taken before the tap, must stay unseen:
        // marking all read reaches only this user's alerts.
        val others = state.notifications.filter { it !in alerts && !it.seen }

        main.findViewById<View>(R.id.btnReadAll).performClick()
        AppStart.idle(3)

        assertTrue(alerts.all { it.seen })
        assertTrue(others.none { it.seen })
        assertTrue(alerts.none { unseenDotShows(row(it.titleFa)) })
    }

    @Test
    fun anEmptyInboxShowsItsEmptyIconAndMarkAllReadOnlySaysThereIsNothing() {
        val alerts = openInbox("empty@user.example")
        // With the user's alerts removed from server state, the all-notifications button reloads
        // an empty list.
        state.notifications.removeAll(alerts)
        main.findViewById<View>(R.id.btnAllNotification).performClick()
        AppStart.idle(3)
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.icEmptyList).visibility)
        // Counted after the reload, so the check at the end sees only what the read-all tap sent.
        val requests = AppStart.server.requests.size

        main.findViewById<View>(R.id.btnReadAll).performClick()
        // The message is a short snackbar, which could pass within a second of the app: it is looked for after each 50 ms.
        val end = System.nanoTime() + 20_000_000_000L
        while (main.getString(R.string.msg_no_item_available) !in Screen.visibleTexts(main.window.decorView) && System.nanoTime() < end) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
            Thread.sleep(20)
        }

        assertTrue(main.getString(R.string.msg_no_item_available) in Screen.visibleTexts(main.window.decorView))
        // With nothing to mark, no seen-all request may reach the server.
        assertTrue(AppStart.server.requests.drop(requests).none { it.startsWith("POST notifications/seen-all") })
    }
}
