/*
 * Drives the trade screen's menu and its order-type help through the real activities, run against
 * the in-process server that AppStart holds. Each test logs in through SessionTest and starts from
 * the startup activity. It builds the main activity from the intent that startup leads to, then
 * moves with the activity's NavController and taps views inside dialogs. AppStart.idle lets the
 * app and the server work between steps. Results are checked both on screen and in the server's
 * state, where favourite pairs are kept per user sid, and close() tears down dialogs and
 * activities after every test.
 */
package com.melnodex.melnodex.ui.buysell

import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.melnodex.melnodex.AppStart
import com.melnodex.melnodex.MainApplication
import com.melnodex.melnodex.R
import com.melnodex.melnodex.Screen
import com.melnodex.melnodex.auth.SessionTest
import com.melnodex.melnodex.ui.mainActivity.MainActivity
import com.melnodex.melnodex.ui.startup.StartupActivity
import com.melnodex.server.ExchangeState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/** The trade screen's menu (favourite) and its order-type help. */
@RunWith(RobolectricTestRunner::class)
class BuySellMenuTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Reading the property once before any test means the server exists before the first
            // login.
            AppStart.server
        }

        private const val LOGIN = "trademenu10@example.com"
        private const val BTC_IRT = 11L
    }

    private var start: ActivityController<StartupActivity>? = null
    private var screen: ActivityController<MainActivity>? = null
    /**
     * Throws if it is read before launch() has built the main activity.
     */
    private val main get() = screen!!.get()
    private val nav: NavController get() = main.findNavController(R.id.nav_host_fragment)
    private val state get() = AppStart.server.state

    @After
    fun close() {
        // Dialogs are dismissed first, so that none stays attached to an activity being destroyed.
        // The ?. calls skip any activity that a test never built.
        ShadowDialog.getShownDialogs().forEach { it.dismiss() }
        screen?.pause()?.stop()?.destroy()
        start?.pause()?.stop()?.destroy()
        AppStart.idle(1)
    }

    /** The main screen from the start, logged in. */
    private fun launch(): ExchangeState.User {
        // Only the session is kept; its user is returned so that tests can find the account's rows
        // in the server state by sid.
        val (_, session) = SessionTest.logIn(LOGIN)
        (AppStart.context as MainApplication).prefManager.setShowCaseView(mapOf("buy_sell" to 1))
        AppStart.skipIntro()
        start = AppStart.launch()
        // The main activity is built from the intent that AppStart.nextScreen gives for the
        // startup activity, so it opens as it would after the splash.
        screen = Robolectric.buildActivity(MainActivity::class.java, AppStart.nextScreen(start!!.get())).setup()
        AppStart.shown(main)
        AppStart.idle(2)
        return session.user
    }

    /** The trade screen of BTC/IRT, as pair details' Buy opens it, once its pair has loaded. */
    private fun openTrade(): ExchangeState.User {
        val user = launch()
        nav.navigate(R.id.navigation_buy_sell, bundleOf("currencyPairId" to BTC_IRT, "isBuy" to true))
        // The text is empty rather than null while the label is not in the layout.
        val available = { main.findViewById<TextView>(R.id.tvAvailable)?.text?.toString().orEmpty() }
        // The test reads an IRT label with no dash as the sign that the pair and balance have
        // loaded. waitFor does not fail, so if the screen never loads, the later asserts catch it.
        waitFor { available().contains("IRT") && !available().contains("-") }
        return user
    }

    private fun waitFor(done: () -> Boolean) {
        // Polls up to 30 times, idling the app one step between checks, and returns quietly if
        // done never holds.
        for (i in 1..30) if (done()) return else AppStart.idle(1)
    }

    private fun tap(id: Int) {
        main.findViewById<View>(id).performClick()
        AppStart.idle(2)
    }

    /**
     * Reads only the most recently shown dialog, which is the menu or help sheet just opened.
     */
    private fun dialogTexts() = Screen.visibleTexts(ShadowDialog.getLatestDialog().window!!.decorView)

    @Test
    fun menuMarksThePairAFavouriteOnTheServer() {
        val user = openTrade()
        tap(R.id.btnMenu)
        assertEquals(R.id.navigation_buy_sell_options, nav.currentDestination?.id)
        // The first argument prints the dialog's texts if the check fails.
        assertTrue(dialogTexts().toString(), dialogTexts().containsAll(listOf("Add to favorites", "Deposit", "Easy trade")))

        ShadowDialog.getLatestDialog().findViewById<View>(R.id.llAddToFav).performClick()
        // orEmpty covers a user who has no favourites entry yet.
        waitFor { state.markets.favPairs[user.sid].orEmpty().contains(BTC_IRT) }
        // The set must be exactly this pair: it is marked once and nothing else is added.
        assertEquals(setOf(BTC_IRT), state.markets.favPairs[user.sid])
        // The menu closes once the pair is marked.
        waitFor { nav.currentDestination?.id == R.id.navigation_buy_sell }
        assertEquals("${nav.currentDestination} ${ShadowDialog.getShownDialogs().map { it.isShowing }}", R.id.navigation_buy_sell, nav.currentDestination?.id)
    }

    @Test
    fun withNoPairLoadedTheMenuClosesAndMarksNothing() {
        val user = launch()
        // toSet makes a copy, so the snapshot does not follow later changes to the server's set.
        val before = state.markets.favPairs[user.sid].orEmpty().toSet()
        // The menu over the home tab: the trade screen's ViewModel has no pair yet.
        nav.navigate(R.id.navigation_buy_sell_options)
        AppStart.idle(2)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.llAddToFav).performClick()
        AppStart.idle(3)
        // With no pair to mark, the menu closes back to the home tab it was opened over.
        assertEquals(R.id.navigation_home, nav.currentDestination?.id)
        assertEquals(before, state.markets.favPairs[user.sid].orEmpty())
    }

    @Test
    fun orderTypeHelpShowsEachTypeForBothSides() {
        openTrade()
        tap(R.id.imgOrderInfo)
        assertEquals(R.id.navigation_order_help, nav.currentDestination?.id)
        val dialog = ShadowDialog.getLatestDialog()
        val tabs = dialog.findViewById<TabLayout>(R.id.tabs)
        // Tab titles are read in order, so a reordered or missing type fails here.
        assertEquals(listOf("Limit", "Market", "Stop-limit", "OCO"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        // The limit page opens on the sell side; Buy shows the buy side's help.
        val limitSell = main.getString(R.string.info_limit_sell)
        assertTrue(dialogTexts().toString(), dialogTexts().contains(limitSell))
        // Finds the tappable Buy inside the dialog's own view tree, not the trade screen's Buy.
        Screen.tap(Screen.find(dialog.window!!.decorView, "Buy", tappable = true)!!)
        AppStart.idle(1)
        assertTrue(dialogTexts().toString(), dialogTexts().contains(main.getString(R.string.info_limit_buy)))

        // Market is the same for both sides: its page has no Buy and Sell.
        tabs.getTabAt(1)!!.select()
        AppStart.idle(2)
        // Page 1 is the second tab, Market.
        assertEquals(1, dialog.findViewById<ViewPager2>(R.id.pager).currentItem)
        assertTrue(dialogTexts().toString(), dialogTexts().contains(main.getString(R.string.info_market)))
        // The limit text being gone shows that the pager left the limit page, rather than adding
        // text to it.
        assertFalse(dialogTexts().toString(), dialogTexts().contains(limitSell))

        dialog.findViewById<View>(R.id.close).performClick()
        AppStart.idle(1)
        // Closing the help returns to the trade screen beneath it.
        assertEquals(R.id.navigation_buy_sell, nav.currentDestination?.id)
    }
}
