/*
 * Opens MainActivity with the extras of an ALERT push for pair 11, which must land on the
 * price-alert destination, then drives alert creation, the pair filter and deletion against the
 * replacement server's alert state. Tests also change that state directly, locking its list, to
 * seed an alert or to remove one behind the app's back. waitFor polls the main looper until a
 * short-lived message appears, and createAt types a price and presses create. Teardown dismisses
 * dialogs and destroys both activities.
 */
package com.melnodex.melnodex.ui.pricealert

import android.content.DialogInterface
import android.os.Looper
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputLayout
import com.melnodex.melnodex.AppStart
import com.melnodex.melnodex.MainScreen
import com.melnodex.melnodex.R
import com.melnodex.melnodex.Screen
import com.melnodex.melnodex.auth.SessionTest
import com.melnodex.melnodex.ui.mainActivity.MainActivity
import com.melnodex.melnodex.ui.startup.StartupActivity
import com.melnodex.server.PriceAlertState
import java.math.BigDecimal
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/** Price alerts from an ALERT push: the user's alerts, a new one for the pair, the pair filter, a delete. */
@RunWith(RobolectricTestRunner::class)
class PriceAlertTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            AppStart.server
        }
    }

    private var start: ActivityController<StartupActivity>? = null
    private var screen: ActivityController<MainActivity>? = null
    private val main get() = screen!!.get()
    /**
     * The server's own alert state; the tests change its list only inside synchronized on that
     * list.
     */
    private val alerts get() = AppStart.server.state.priceAlerts

    @After
    fun close() {
        ShadowDialog.getShownDialogs().forEach { it.dismiss() }
        screen?.pause()?.stop()?.destroy()
        start?.pause()?.stop()?.destroy()
        AppStart.idle(1)
    }

    /** Logs [login] in and, from the start, opens the price alerts of BTC/IRT (pair 11) as the ALERT push does. */
    private fun open(login: String): String {
        // The second part of the login result holds the user, whose sid keys the server's alerts.
        val sid = SessionTest.logIn(login).second.user.sid
        AppStart.skipIntro()
        start = AppStart.launch()
        // Starts from the intent the startup activity would open next and adds the extras an ALERT
        // push carries.
        val push = AppStart.nextScreen(start!!.get())!!.putExtras(bundleOf("type" to "alert", "id" to "11"))
        screen = Robolectric.buildActivity(MainActivity::class.java, push).setup()
        AppStart.shown(main)
        AppStart.idle(3)
        // The push extras alone must route straight to the price-alert destination.
        assertEquals(R.id.navigation_price_alert, MainScreen.navController(screen!!).currentDestination?.id)
        return sid
    }

    private fun texts() = Screen.visibleTexts(main.window.decorView)

    /** Runs the app until [text] shows (a snackbar's message shows for a short while only). */
    private fun waitFor(text: String) {
        // Sixty-second wall-clock deadline; each pass advances the looper 50 ms, then sleeps 20 ms
        // so work on other threads can finish.
        val end = System.nanoTime() + Duration.ofSeconds(60).toNanos()
        while (text !in texts()) {
            // On timeout the message lists the screen's texts and the last six server requests.
            check(System.nanoTime() < end) { "no $text: ${texts()} after ${AppStart.server.requests.takeLast(6)}" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    /**
     * These are the recycler's attached child views, so only rows that have been laid out count.
     */
    private fun rows() = main.findViewById<RecyclerView>(R.id.list).let { list -> (0 until list.childCount).map(list::getChildAt) }

    /** Asks for an alert at [price], then runs the app for [seconds] (0 where a short message is awaited next). */
    private fun createAt(price: String, seconds: Long = 1) {
        main.findViewById<EditText>(R.id.etSetPrice).setText(price)
        main.findViewById<android.view.View>(R.id.btnCreateAlert).performClick()
        // With 0 no idling happens, so the waitFor that follows can catch a snackbar before it
        // hides.
        AppStart.idle(seconds)
    }

    @Test
    fun anAlertIsCreatedForThePairListedFilteredByPairAndDeleted() {
        val sid = open("alert18@example.com")
        // An alert the user has on ETH/IRT already.
        synchronized(alerts.alerts) { alerts.alerts += PriceAlertState.Alert(alerts.nextId(), sid, 12, BigDecimal("250000000"), "", "") }
        // Before any creation the screen shows the pair and its buy price.
        assertTrue(texts().toString(), texts().containsAll(listOf("BTC/IRT", "6099000000")))

        createAt("6200000000", 0)
        waitFor(main.getString(R.string.message_price_alert_created_successfully))
        val created = alerts.of(sid).single { it.pairId == 11L }
        // compareTo rather than equals, since BigDecimal equality also compares scale.
        assertEquals(0, created.price.compareTo(BigDecimal("6200000000")))
        AppStart.idle(2)
        // The new BTC/IRT alert plus the seeded ETH/IRT one.
        assertEquals(2, rows().size)
        assertTrue(texts().toString(), texts().containsAll(listOf("6200000000", "ETH/IRT", "250000000")))

        // Only this pair's alerts, then all again.
        main.findViewById<SwitchCompat>(R.id.switchFilterList).isChecked = true
        AppStart.idle(1)
        // The first visible text of each row is its pair name.
        assertEquals(listOf("BTC/IRT"), rows().map { Screen.visibleTexts(it).first() })
        main.findViewById<SwitchCompat>(R.id.switchFilterList).isChecked = false
        AppStart.idle(1)
        assertEquals(2, rows().size)

        // Delete the BTC/IRT alert after the confirmation.
        rows().first { "BTC/IRT" in Screen.visibleTexts(it) }.findViewById<android.view.View>(R.id.btnDelete).performClick()
        AppStart.idle(1)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor(main.getString(R.string.message_price_alert_deleted_successfully))
        // Only the seeded ETH/IRT alert, pair 12, remains on the server.
        assertEquals(listOf(12L), alerts.of(sid).map { it.pairId })
        AppStart.idle(2)
        assertEquals(1, rows().size)
    }

    @Test
    fun aPriceOutsideAHundredthToAHundredTimesTheBuyPriceOrNoneIsNotSent() {
        val sid = open("alert18b@example.com")
        val field = main.findViewById<TextInputLayout>(R.id.tilSetPrice)
        createAt("0")
        assertEquals(main.getString(R.string.message_price_alert_empty), field.helperText)
        // BTC/IRT's buy price is 6,099,000,000 rial.
        createAt("60000000")
        // A hundredth of 6,099,000,000 is 60,990,000, so 60,000,000 is refused and the message
        // names that bound.
        assertEquals(main.getString(R.string.message_price_alert_too_low, "60990000"), field.helperText)
        createAt("700000000000")
        // A hundred times 6,099,000,000 is 609,900,000,000, below 700,000,000,000, so this is
        // refused as too high.
        assertEquals(main.getString(R.string.message_price_alert_too_high, "609900000000"), field.helperText)
        // None of the three refused prices reached the server.
        assertTrue(alerts.of(sid).isEmpty())
        createAt("60990000")
        // 60,990,000 is exactly the lower bound and is accepted, so that bound is inclusive.
        assertEquals(null, field.helperText)
        assertEquals(1, alerts.of(sid).size)
    }

    @Test
    fun anAlertTheServerNoLongerHasIsNotDeleted() {
        val sid = open("alert18c@example.com")
        createAt("6000000000")
        AppStart.idle(2)
        val alert = alerts.of(sid).single()
        // The row stays listed while the server no longer has the alert, so the delete request
        // meets a missing alert.
        synchronized(alerts.alerts) { alerts.alerts.remove(alert) }
        rows().single().findViewById<android.view.View>(R.id.btnDelete).performClick()
        AppStart.idle(1)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor(main.getString(R.string.message_an_error__occurred_while_deleting_price_alert))
    }
}
