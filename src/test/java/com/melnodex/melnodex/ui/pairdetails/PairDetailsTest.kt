/*
 * Drives the pair details screen: opening a pair from the markets list or by navigation, its
 * header, order book, chart, trades and my-orders tabs, the favourite star, and an innovation
 * pair's risk statement, each checked against the server's state. openMain starts the launch flow,
 * builds MainActivity with the intent it moves on to and stores the controller for close. openPair
 * navigates and waits until the details view shows. The tabs' pages are child fragments of the
 * details fragment, found by class simple name, and waitFor repeats idle rounds until a condition
 * holds.
 */
package com.melnodex.melnodex.ui.pairdetails

import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.CheckBox
import android.widget.RadioButton
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import com.melnodex.melnodex.AppStart
import com.melnodex.melnodex.R
import com.melnodex.melnodex.Screen
import com.melnodex.melnodex.auth.SessionTest
import com.melnodex.melnodex.ui.mainActivity.MainActivity
import com.melnodex.melnodex.ui.riskstatement.InnovationRiskStatementDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.net.HttpURLConnection
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class PairDetailsTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Reads AppStart.server before any test, so whatever its first access does is done
            // before a screen opens.
            AppStart.server
        }
    }

    /**
     * Set by openMain, which replaces it on each call; close ends only the last one.
     */
    private var controller: ActivityController<MainActivity>? = null

    @After
    fun close() {
        // Lifecycle calls in their order, then one idle round for the work destroying posts.
        controller?.pause()?.stop()?.destroy()
        AppStart.idle(1)
    }

    private fun openMain(tab: Int): MainActivity {
        // The launch activity runs with the intro skipped, and the intent it would start next
        // builds MainActivity, so the main screen gets the same extras as after a real launch.
        AppStart.skipIntro()
        val next = AppStart.nextScreen(AppStart.launch().get())
        controller = Robolectric.buildActivity(MainActivity::class.java, next).setup()
        val main = controller!!.get()
        AppStart.shown(main)
        // Selecting the bottom bar item opens that tab before the pair is reached.
        main.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = tab
        AppStart.idle(2)
        return main
    }

    private fun navHost(main: MainActivity) =
        main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment

    /** Pair details of [pairId], opened as the lists and the MARKET push open them. */
    private fun openPair(main: MainActivity, pairId: Long): PairDetailsFragment {
        navHost(main).navController.navigate(R.id.navigation_pair_details, bundleOf("pairId" to pairId))
        waitFor { details(main)?.view?.visibility == View.VISIBLE }
        return details(main)!!
    }

    /**
     * The nav host's current destination fragment, or null while it is not a PairDetailsFragment.
     */
    private fun details(main: MainActivity) = navHost(main).childFragmentManager.primaryNavigationFragment as? PairDetailsFragment

    /**
     * Matched by simple class name; null while that page is not added.
     */
    private fun page(details: PairDetailsFragment, name: String): Fragment? =
        details.childFragmentManager.fragments.firstOrNull { it.javaClass.simpleName == name }

    private fun selectTab(details: PairDetailsFragment, index: Int) {
        details.requireView().findViewById<TabLayout>(R.id.tabs).getTabAt(index)!!.select()
        AppStart.idle(1)
    }

    /** Runs the app for up to twenty seconds until [done]. */
    private fun waitFor(done: () -> Boolean) {
        // Checks done before each of up to twenty idle rounds and returns without failing if it
        // never holds; the caller's assertion reports that.
        for (i in 1..20) if (done()) return else AppStart.idle(1)
    }

    private fun allViews(view: View): List<View> =
        listOf(view) + ((view as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { allViews(g.getChildAt(it)) } } ?: emptyList())

    private fun riskDialog(main: MainActivity) =
        navHost(main).childFragmentManager.fragments.filterIsInstance<InnovationRiskStatementDialog>().firstOrNull { it.dialog?.isShowing == true }

    @Test
    fun aPairOfTheMarketsListShowsItsPriceChartOrderBookAndTrades() {
        val main = openMain(R.id.navigation_markets)
        waitFor { allViews(main.window.decorView).any { it.id == R.id.textView_itemMarket_name && it.isShown } }
        // The row is clicked, not its text: the walk goes up the parents from the name until the
        // view whose parent is the RecyclerView.
        allViews(main.window.decorView).first { it.id == R.id.textView_itemMarket_name && it.isShown && (it as android.widget.TextView).text == "BTC/IRT" }
            .let { generateSequence(it) { v -> v.parent as? View }.first { v -> v.parent is RecyclerView } }.performClick()
        waitFor { details(main)?.view?.visibility == View.VISIBLE }
        val details = details(main)!!
        assertEquals(R.id.navigation_pair_details, navHost(main).navController.currentDestination?.id)
        val texts = Screen.visibleTexts(details.requireView())
        // Prices show with grouping commas, and the day's low carries a "Low: " prefix.
        assertTrue(texts.toString(), "BTC/IRT" in texts && "6,101,000,000 IRT" in texts && "Low: 5,980,000,000" in texts)
        val tabs = details.requireView().findViewById<TabLayout>(R.id.tabs)
        assertEquals(listOf("Order book", "Trades", "My orders"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })

        // The order book polls the server: its levels of BTC/IRT, both sides.
        val book = page(details, "PairDetailsOrderBookFragment")!!.requireView().findViewById<RecyclerView>(R.id.list)
        waitFor { (book.adapter?.itemCount ?: 0) > 0 }
        // Resting orders of pair 11 are grouped by side and by price with trailing zeros stripped,
        // so bids at 100, 100.00 and 101 make two bid levels.
        val levels = AppStart.server.state.markets.restingOrders.filter { it.pairId == 11L }.groupBy { it.isBuy to it.price.stripTrailingZeros() }
        val bids = levels.keys.count { it.first }
        val asks = levels.size - bids
        // The book shows twice the deeper side's level count, e.g. 3 bid levels and 5 ask levels
        // give 10 items.
        assertEquals(maxOf(bids, asks) * 2, book.adapter!!.itemCount)

        // The chart tab hands the TradingView widget the pair's world symbol.
        val web = page(details, "ChartFragment")!!.requireView().findViewById<WebView>(R.id.webView)
        waitFor { shadowOf(web).lastLoadDataWithBaseURL != null }
        // The last HTML loaded into the chart's WebView must name the pair's symbol as a JSON
        // field.
        assertTrue(shadowOf(web).lastLoadDataWithBaseURL.data.contains("\"symbol\":\"BINANCE:BTCUSDT\""))

        // Recent trades: the server's fills of the pair, latest first.
        selectTab(details, 1)
        val trades = page(details, "PairDetailsTradesFragment")!!.requireView().findViewById<RecyclerView>(R.id.list)
        waitFor { (trades.adapter?.itemCount ?: 0) > 0 }
        // At most 50 fills are listed: 80 fills of pair 11 give 50 items, 12 give 12.
        assertEquals(AppStart.server.state.markets.fills.count { it.pairId == 11L }.coerceAtMost(50), trades.adapter!!.itemCount)
    }

    @Test
    fun theFullScreenButtonOpensThePairsWorldChartInLandscape() {
        val main = openMain(R.id.navigation_markets)
        val details = openPair(main, 11)
        details.requireView().findViewById<View>(R.id.fabFullScreen).performClick()
        AppStart.idle(2)
        assertEquals(R.id.navigation_full_screen_chart, navHost(main).navController.currentDestination?.id)
        // The full-screen chart asks for landscape and gets the short symbol "BTC" instead of the
        // exchange-prefixed one.
        assertEquals(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, main.requestedOrientation)
        val chart = navHost(main).childFragmentManager.primaryNavigationFragment!!
        val web = chart.requireView().findViewById<WebView>(R.id.webView)
        waitFor { shadowOf(web).lastLoadDataWithBaseURL != null }
        assertTrue(shadowOf(web).lastLoadDataWithBaseURL.data.contains("\"symbol\":\"BTC\""))
        // Popping back leaves the full-screen destination before close.
        navHost(main).navController.popBackStack()
        AppStart.idle(1)
    }

    @Test
    fun theFavouriteStarMarksThePairForTheUserOnTheServerAndStaysOnReopening() {
        // The session's user sid keys the server's favourite pairs.
        val (_, session) = SessionTest.logIn("favourite@example.com")
        val main = openMain(R.id.navigation_markets)
        var details = openPair(main, 12)
        val star = details.requireView().findViewById<CheckBox>(R.id.chBoxIsFavStar)
        assertFalse(star.isChecked)
        star.performClick()
        // The click reaches the server some time later, so the set is polled before the assertion.
        waitFor { 12L in AppStart.server.state.markets.favPairs[session.user.sid].orEmpty() }
        assertTrue(12L in AppStart.server.state.markets.favPairs[session.user.sid].orEmpty())

        navHost(main).navController.popBackStack()
        AppStart.idle(1)
        // Reopening must read the star's state back from the server, so it is polled until it is
        // checked.
        details = openPair(main, 12)
        waitFor { details.requireView().findViewById<CheckBox>(R.id.chBoxIsFavStar).isChecked }
        assertTrue(details.requireView().findViewById<CheckBox>(R.id.chBoxIsFavStar).isChecked)
    }

    @Test
    fun anInnovationPairAsksForItsRiskStatementUntilAccepted() {
        val main = openMain(R.id.navigation_markets)
        openPair(main, 15)
        // The statement dialog opens after the pair, so it is polled.
        waitFor { riskDialog(main) != null }
        val dialog = riskDialog(main)
        assertNotNull("the innovation zone's statement shows", dialog)
        val window = dialog!!.dialog!!.window!!.decorView
        val confirm = window.findViewById<Button>(R.id.btnConfirmation)
        // Accepting takes the right answer to every question.
        window.findViewById<RadioButton>(R.id.rbAnswer1True).performClick()
        // A wrong answer to the second question keeps the confirm button disabled; the right one
        // enables it.
        window.findViewById<RadioButton>(R.id.rbAnswer2False).performClick()
        assertFalse(confirm.isEnabled)
        window.findViewById<RadioButton>(R.id.rbAnswer2True).performClick()
        assertTrue(confirm.isEnabled)
        confirm.performClick()
        AppStart.idle(1)
        // After confirming, no statement dialog is showing.
        assertEquals(null, riskDialog(main))

        // Accepted once, the pair opens without it.
        navHost(main).navController.popBackStack()
        AppStart.idle(1)
        openPair(main, 15)
        // Six idle rounds before the check, so a statement that showed late would still be caught.
        AppStart.idle(6)
        assertEquals(null, riskDialog(main))
    }

    @Test
    fun myOrdersTabListsTheUsersOrdersOnThePairAndAsksToLogInOtherwise() {
        val main = openMain(R.id.navigation_markets)
        var details = openPair(main, 11)
        selectTab(details, 2)
        // Logged out, the my-orders page shows a login button instead of a list.
        val login = page(details, "PairDetailsMyOrdersFragment")!!.requireView().findViewById<Button>(R.id.btnLogin)
        waitFor { login.isShown }
        assertTrue(login.isShown)
        login.performClick()
        AppStart.idle(1)
        assertEquals("com.melnodex.melnodex.ui.auth.loginflow.AuthenticationActivity",
            shadowOf(main).nextStartedActivity?.component?.className)
        // This controller is ended by hand, since openMain below replaces controller and close
        // ends only the last one.
        controller!!.pause().stop().destroy()

        // Logged in, with a limit buy resting on BTC/IRT.
        val (_, session) = SessionTest.logIn("pair-orders@example.com")
        // The order is placed straight through the server's HTTP API with the session's bearer
        // token, not through the app.
        val order = URL(AppStart.server.baseUrl + "orders/limit").openConnection() as HttpURLConnection
        order.requestMethod = "POST"
        order.doOutput = true
        order.setRequestProperty("Authorization", "Bearer ${session.access}")
        order.setRequestProperty("Content-Type", "application/json")
        order.outputStream.use { it.write("""{"pair_id":11,"type":"buy","amount":"0.001","price":"5000000000"}""".toByteArray()) }
        // The order must be accepted before the screen is reopened to list it.
        assertEquals(200, order.responseCode)
        val again = openMain(R.id.navigation_markets)
        details = openPair(again, 11)
        selectTab(details, 2)
        val list = page(details, "PairDetailsMyOrdersFragment")!!.requireView().findViewById<RecyclerView>(R.id.list)
        waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        assertEquals(1, list.adapter!!.itemCount)
        // single fails unless the adapter holds exactly one order, the buy just placed on pair 11.
        val shown = (list.adapter as PairDetailsMyOrdersListAdapter).snapshot().single()!!
        assertTrue(shown.isBuy && shown.pairId == 11L)
    }
}
