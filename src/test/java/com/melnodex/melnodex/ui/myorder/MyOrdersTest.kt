/*
 * Robolectric tests of my orders: orders are placed straight on the server by HTTP as the
 * logged-in user, and then the app is launched, the dashboard opened, and its entry to my orders
 * clicked. The open and all tabs are pages of a ViewPager2 whose fragments are found by their
 * tags; their row lists are polled until they reach an expected count, and pull to refresh is
 * fired by calling the SwipeRefreshLayout's listener. Cancels, unlocked balances and navigation
 * are checked against the server's trade state, the user's balances and the NavController's
 * destination.
 */
package com.melnodex.melnodex.ui.myorder

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonParser
import com.melnodex.melnodex.AppStart
import com.melnodex.melnodex.R
import com.melnodex.melnodex.Screen
import com.melnodex.melnodex.auth.SessionTest
import com.melnodex.melnodex.ui.startup.StartupActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.robolectric.Robolectric
import com.melnodex.melnodex.ui.mainActivity.MainActivity
import com.melnodex.server.ExchangeState
import com.melnodex.server.TradeState
import java.math.BigDecimal
import java.net.HttpURLConnection
import java.net.URL
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/** My orders from the dashboard: the open and all tabs, a cancel there, and an order's details with its cancel. */
@RunWith(RobolectricTestRunner::class)
class MyOrdersTest {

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
     * Looked up on each read, from the activity's nav host.
     */
    private val nav: NavController get() = main.findNavController(R.id.nav_host_fragment)
    private val state get() = AppStart.server.state

    @After
    fun close() {
        ShadowDialog.getShownDialogs().forEach { it.dismiss() }
        screen?.pause()?.stop()?.destroy()
        start?.pause()?.stop()?.destroy()
        AppStart.idle(1)
    }

    /** An order of the user of [session], placed by the server's order call as the trade screen places it. */
    private fun place(session: ExchangeState.Session, path: String, body: String): Long {
        // A plain HttpURLConnection sends the order with the session's access token as a bearer
        // token.
        val call = URL(AppStart.server.baseUrl + path).openConnection() as HttpURLConnection
        call.requestMethod = "POST"
        call.doOutput = true
        call.setRequestProperty("Authorization", "Bearer ${session.access}")
        call.setRequestProperty("Content-Type", "application/json")
        call.outputStream.use { it.write(body.toByteArray()) }
        // Returns the new order's id from payload.id; an error status makes inputStream throw,
        // which fails the test.
        return JsonParser.parseString(call.inputStream.bufferedReader().readText()).asJsonObject
            .getAsJsonObject("payload").get("id").asLong
    }

    /** A limit buy far below any ask, so that it rests even when other classes' sells share the server's book. */
    private fun limitBuy(session: ExchangeState.Session) =
        place(session, "orders/limit", """{"pair_id":11,"amount":"0.001","price":"1000000000","type":"buy"}""")

    private fun waitFor(done: () -> Boolean) {
        // At most 30 checks; a condition that never holds leaves the assertion after it to report.
        for (i in 1..30) if (done()) return else AppStart.idle(1)
    }

    /** My orders from the start, opened by the dashboard's entry. */
    private fun openMyOrders(): Fragment {
        AppStart.skipIntro()
        start = AppStart.launch()
        // The main activity is built from the intent the startup activity would start.
        screen = Robolectric.buildActivity(MainActivity::class.java, AppStart.nextScreen(start!!.get())).setup()
        AppStart.shown(main)
        AppStart.idle(2)
        main.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_dashboard
        AppStart.idle(2)
        // My orders is opened from the dashboard's button, not navigated to directly.
        main.findViewById<View>(R.id.btnGoToMyOrders).performClick()
        AppStart.idle(2)
        // Fails early if the click did not land on my orders.
        assertEquals(R.id.navigation_my_orders, nav.currentDestination?.id)
        return shown()
    }

    /**
     * The NavHostFragment's primary navigation fragment is the current destination's fragment; the
     * double bang throws if there is none.
     */
    private fun shown(): Fragment =
        (main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).childFragmentManager.primaryNavigationFragment!!

    /** The rows of tab [index] (0 open, 1 all) once [count] show. */
    private fun rows(myOrders: Fragment, index: Int, count: Int): List<View> {
        var list: RecyclerView? = null
        waitFor {
            // ViewPager2's FragmentStateAdapter tags its page fragments "f" plus the item id,
            // which here is the tab index.
            list = myOrders.childFragmentManager.findFragmentByTag("f$index")?.view?.findViewById(R.id.recycler_allOpenOrderFragment_order)
            // Looked up anew each poll, since the page's fragment and view may not exist yet or
            // may be recreated.
            list?.childCount == count
        }
        // Once waitFor gives up, this reports the count actually shown.
        assertEquals(count, list?.childCount)
        // Only attached children are read, so the rows must all be laid out.
        return (0 until count).map { list!!.getChildAt(it) }
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun theOpenTabListsTheRestingOrderAndCancelsItTheAllTabTheFilledOneToo() {
        val (_, session) = SessionTest.logIn("myorders@example.com")
        val resting = limitBuy(session)
        // A market buy that is expected to fill, to appear as Filled on the all tab.
        place(session, "orders/market", """{"pair_id":11,"amount":"0.001","type":"buy"}""")
        val myOrders = openMyOrders()

        val open = rows(myOrders, 0, 1).single()
        assertEquals("BTC/IRT", open.text(R.id.tvPair))
        assertEquals("Open", open.text(R.id.tvStatus))
        open.findViewById<View>(R.id.btnCancel).performClick()
        // Waits for the cancelled order to leave the open tab.
        rows(myOrders, 0, 0)
        assertEquals(TradeState.CANCELED, state.trade.orders.single { it.id == resting }.status)
        // The lock under balance key 2 is back to zero; a missing key counts as zero, and
        // compareTo ignores scale.
        assertEquals(0, BigDecimal.ZERO.compareTo(session.user.locked[2L] ?: BigDecimal.ZERO))

        // The all tab, pulled to refresh: the cancelled and the filled order.
        myOrders.view!!.findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.pager).currentItem = 1
        AppStart.idle(2)
        val refresh = myOrders.childFragmentManager.findFragmentByTag("f1")!!.view!!.findViewById<SwipeRefreshLayout>(R.id.refreshLayout)
        // SwipeRefreshLayout has no public way to fire its listener, so the private field is read
        // by reflection and the refresh is called directly, with no gesture and no spinner.
        ReflectionHelpers.getField<SwipeRefreshLayout.OnRefreshListener>(refresh, "mListener").onRefresh()
        val all = rows(myOrders, 1, 2).map { it.text(R.id.tvStatus) }
        // Sorted so that the rows' order doesn't matter.
        assertEquals(listOf("Canceled", "Filled"), all.sorted())
    }

    @Test
    fun anOrdersDetailsOpenFromItsRowAndItsCancelThereIsConfirmedAndGivesTheLockBack() {
        val (_, session) = SessionTest.logIn("orderdetails@example.com")
        val id = limitBuy(session)
        val myOrders = openMyOrders()

        rows(myOrders, 0, 1).single().performClick()
        AppStart.idle(2)
        assertEquals(R.id.navigation_order_details, nav.currentDestination?.id)
        val details = shown().view!!
        waitFor { details.findViewById<View>(R.id.content).visibility == View.VISIBLE }
        assertEquals("BTC/IRT", details.text(R.id.tvPair))
        assertEquals("Open", details.text(R.id.tvStatus))

        details.findViewById<View>(R.id.btnCancelOrder).performClick()
        AppStart.idle(1)
        // The cancel asks for a confirmation in a dialog, confirmed here.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnConfirm).performClick()
        // The server marks the order cancelled, then gives the lock back.
        waitFor { state.trade.orders.single { it.id == id }.status != TradeState.OPEN && BigDecimal("100000000").compareTo(session.user.available[2L]) == 0 }
        assertEquals(TradeState.CANCELED, state.trade.orders.single { it.id == id }.status)
        // compareTo, so a value with a different scale still equals 100000000.
        assertEquals(0, BigDecimal("100000000").compareTo(session.user.available[2L]))
        // The details close on the cancel, back to my orders.
        waitFor { nav.currentDestination?.id == R.id.navigation_my_orders }
        assertEquals(R.id.navigation_my_orders, nav.currentDestination?.id)
    }

    @Test
    fun theOpenTabsPullToRefreshStopsItsSpinnerAndListsAnOrderPlacedMeanwhile() {
        val (_, session) = SessionTest.logIn("openrefresh@example.com")
        limitBuy(session)
        val myOrders = openMyOrders()
        rows(myOrders, 0, 1)
        // Placed after the list has loaded, so only a refresh can show it.
        limitBuy(session)

        val refresh = myOrders.childFragmentManager.findFragmentByTag("f0")!!.view!!.findViewById<SwipeRefreshLayout>(R.id.refreshLayout)
        // The direct listener call shows no spinner, so it's turned on by hand to check that the
        // screen turns it off once the refresh ends.
        refresh.isRefreshing = true
        ReflectionHelpers.getField<SwipeRefreshLayout.OnRefreshListener>(refresh, "mListener").onRefresh()
        rows(myOrders, 0, 2)
        waitFor { !refresh.isRefreshing }
        assertFalse(refresh.isRefreshing)
    }

    @Test
    fun theFilterSheetsSideNarrowsTheOpenOrdersToTheSells() {
        val (_, session) = SessionTest.logIn("trade3b@example.com")
        limitBuy(session)
        // Priced above the buy, so the two orders don't cross and both stay open.
        place(session, "orders/limit", """{"pair_id":11,"amount":"0.001","price":"7000000000","type":"sell"}""")
        val myOrders = openMyOrders()
        assertEquals(listOf("Buy", "Sell"), rows(myOrders, 0, 2).map { it.text(R.id.tvSide) }.sorted())

        // The toolbar's filter opens the shared sheet; Sell and Apply filter hand the side back.
        myOrders.view!!.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.item_filter, 0)
        AppStart.idle(2)
        assertEquals(R.id.navigation_filter_dialog, nav.currentDestination?.id)
        val sheet = main.window.decorView
        for (choice in listOf("Sell", "Apply filter")) {
            // Each choice is polled for under the activity's window, then tapped; the message
            // lists the visible texts when it's missing.
            var target: Any? = null
            waitFor { target = Screen.find(sheet, choice, tappable = true); target != null }
            assertTrue("$choice in ${Screen.visibleTexts(sheet)}", target != null && Screen.tap(target!!))
            AppStart.idle(1)
        }
        waitFor { nav.currentDestination?.id == R.id.navigation_my_orders }
        // Read again after the return, since my orders' fragment may have been recreated.
        val shown = shown()
        assertEquals("Sell", rows(shown, 0, 1).single().text(R.id.tvSide))
    }
}
