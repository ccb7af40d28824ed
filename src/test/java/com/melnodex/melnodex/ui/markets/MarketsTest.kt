/*
 * Robolectric tests of the view-based markets tab and the pair search against the test server's
 * state. openMain skips the intro and builds MainActivity from the intent AppStart.nextScreen
 * takes from the launched start screen. It then selects a bottom tab and stores the controller,
 * which the teardown destroys. The pager keeps several pages whose lists share one id, so list
 * helpers walk the whole view tree and keep only the list shown. Some tests read or change the
 * server's pairs and wait for the app's next poll to show them.
 */
package com.melnodex.melnodex.ui.markets

import android.os.Looper
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import com.melnodex.melnodex.AppStart
import com.melnodex.melnodex.R
import com.melnodex.melnodex.Screen
import com.melnodex.melnodex.ui.mainActivity.MainActivity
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
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class MarketsTest {

    /**
     * Set by openMain and read by the teardown and the pause/resume test; null until a test opens
     * the screen.
     */
    private var controller: ActivityController<MainActivity>? = null

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            AppStart.server
        }
    }

    @After
    fun close() {
        // The ?. chain skips teardown when no activity was built; one idle step lets destroy's
        // queued work finish.
        controller?.pause()?.stop()?.destroy()
        AppStart.idle(1)
    }

    /** MainActivity from the start, on the markets tab. */
    private fun openMarkets(): MainActivity = openMain(R.id.navigation_markets)

    private fun openMain(tab: Int): MainActivity {
        AppStart.skipIntro()
        // MainActivity is built from the intent AppStart.nextScreen takes from the launched start
        // screen.
        val next = AppStart.nextScreen(AppStart.launch().get())
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().also { controller = it }.get()
        AppStart.shown(main)
        // Selecting by id goes through the bottom bar's selection, as a tap on that tab would.
        main.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = tab
        AppStart.idle(2)
        return main
    }

    /**
     * Every page of the pager holds a pairs list with this id; first keeps the one shown and
     * throws while none is.
     */
    private fun shownList(main: MainActivity): RecyclerView =
        main.findViewById<View>(R.id.pager).let { pager ->
            allViews(pager).filterIsInstance<RecyclerView>().first { it.id == R.id.recyclerView_fragmentMarketList_pairs && it.isShown }
        }

    /** Runs the app for up to a minute until [done] (a loaded machine answers slowly). */
    private fun waitFor(done: () -> Boolean) {
        // Sixty rounds of one idle step; the condition is checked before each.
        for (i in 1..60) if (done()) return else AppStart.idle(1)
    }

    /**
     * Depth-first, parent before children, starting with the view itself.
     */
    private fun allViews(view: View): List<View> =
        listOf(view) + ((view as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { allViews(g.getChildAt(it)) } } ?: emptyList())

    /**
     * Reads only rows attached to the list, top to bottom.
     */
    private fun names(list: RecyclerView) = (0 until list.childCount).map {
        list.getChildAt(it).findViewById<android.widget.TextView>(R.id.textView_itemMarket_name).text.toString()
    }

    @Test
    fun pairSearchFromHomeShowsTrendsAndFindsPairsByNameOrSymbol() {
        val main = openMain(R.id.navigation_home)
        val nav = (main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as androidx.navigation.fragment.NavHostFragment).navController
        nav.navigate(R.id.navigation_pair_search)
        AppStart.idle(2)
        val search = main.findViewById<android.widget.EditText>(R.id.etSearch)
        // Trending: the server's pairs, by how much they moved either way.
        val trend = main.findViewById<RecyclerView>(R.id.trendList)
        // Trend rows arrive from the server, so the count is read only after some exist.
        waitFor { trend.adapter!!.itemCount > 0 }
        // Trending lists every server pair, not a top three.
        assertEquals(AppStart.server.state.pairs.size, trend.adapter!!.itemCount)

        search.setText("ethereum")
        val found = main.findViewById<RecyclerView>(R.id.searchList)
        waitFor { found.childCount > 0 }
        val symbols = (0 until found.childCount).map {
            found.getChildAt(it).findViewById<android.widget.TextView>(R.id.textView_itemPairSearch_symbol).text.toString()
        }
        // A name matches both Ethereum pairs, in the server's order.
        assertEquals(listOf("ETH/IRT", "ETH/USDT"), symbols)

        // A symbol finds the pairs of that base only (USDT/IRT, not the pairs quoted in USDT).
        search.setText("usdt")
        // The adapter's count is used, not the attached rows, so the check does not depend on
        // layout.
        waitFor { found.adapter!!.itemCount == 1 }
        assertEquals(1, found.adapter!!.itemCount)
    }

    @Test
    fun marketsTabListsTheServersPairsOfTheFirstQuoteAndSortsThemByChange() {
        val main = openMarkets()
        // Waits until a market name row is shown on the pager.
        waitFor { allViews(main.window.decorView).any { it.id == R.id.textView_itemMarket_name && it.isShown } }
        val texts = Screen.visibleTexts(main.window.decorView)
        assertTrue(texts.toString(), "Spot" in texts && "Favorites" in texts)
        // Before any sort the pairs of the first quote appear in the server's order.
        assertEquals(listOf("BTC/IRT", "ETH/IRT", "USDT/IRT"), names(shownList(main)))

        // The column header is found by its tag; a click sorts by change.
        main.window.decorView.findViewWithTag<View>("CHANGE").performClick()
        AppStart.idle(1)

        // Ascending change: ETH fell, USDT rose a little, BTC most.
        val state = AppStart.server.state
        // Only quote id 2 is kept and labelled /IRT. Sorting by price/open orders like change when
        // opens are positive: ratios 0.98 and 1.03 give the falling pair first.
        val byChange = state.pairs.filter { it.quoteId == 2L }
            .sortedBy { it.price.toBigDecimal().divide(it.open.toBigDecimal(), java.math.MathContext.DECIMAL64) }
            .map { p -> state.currencies.first { it.id == p.baseId }.symbol + "/IRT" }
        assertEquals(byChange, names(shownList(main)))
    }

    @Test
    fun theQuoteButtonsShowAgainWhenThePairsDetailsAreLeft() {
        val main = openMarkets()
        // Zero while the quote row is absent, so the lambda can be polled before the tab is built.
        val buttons = { main.findViewById<ViewGroup>(R.id.linearLayout_marketFragment_pairs)?.childCount ?: 0 }
        waitFor { buttons() > 0 }
        val shown = buttons()
        assertTrue(shown > 0)
        // The pairs are polled: their next answer reaches the tab while it shows.
        AppStart.idle(15)
        val nav = (main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as androidx.navigation.fragment.NavHostFragment).navController
        // Opens pair 11's details on top of the markets tab; popping returns to the tab with a new
        // view.
        nav.navigate(R.id.navigation_pair_details, bundleOf("pairId" to 11L))
        AppStart.idle(2)
        nav.popBackStack()
        // The quotes the markets tab already had come back with its new view, before any new answer.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.navigation_markets, nav.currentDestination?.id)
        // The count matches the one read before leaving: two buttons before means two after.
        assertEquals(shown, buttons())
    }

    @Test
    @Config(qualifiers = "xhdpi")
    fun theQuoteButtonsTextIsFourteenSpOnADenseScreen() {
        val main = openMarkets()
        val row = { main.findViewById<ViewGroup>(R.id.linearLayout_marketFragment_pairs) }
        waitFor { (row()?.childCount ?: 0) > 0 }
        // 14 sp at xhdpi (density 2, font scale 1) is 28 px; the check allows half a pixel.
        val sp14 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14f, main.resources.displayMetrics)
        assertEquals(sp14, (row().getChildAt(0) as TextView).textSize, 0.5f)
    }

    @Test
    fun theHighlightedQuoteButtonMatchesTheSpotPairsAfterAPauseAndResume() {
        val main = openMarkets()
        val row = { main.findViewById<ViewGroup>(R.id.linearLayout_marketFragment_pairs) }
        // The highlighted button is the only one with a background; single throws if none or
        // several have one.
        val highlighted = { (0 until row().childCount).map { row().getChildAt(it) as TextView }.single { it.background != null }.text.toString() }
        // Quotes of the shown pairs, BTC/IRT giving IRT. Null while no list is shown, since
        // shownList throws then.
        val shownQuotes = { runCatching { names(shownList(main)).map { it.substringAfter('/') }.toSet() }.getOrNull() }
        // At least two buttons are needed, because the second one is tapped next.
        waitFor { (row()?.childCount ?: 0) > 1 && !shownQuotes().isNullOrEmpty() }
        // Each quote button with the quote of the pairs the spot tab shows while it is highlighted.
        val quoteOf = mutableMapOf(highlighted() to shownQuotes())
        row().getChildAt(1).performClick()
        // Records, once the list has switched, what the second button shows.
        waitFor { shownQuotes() != quoteOf.values.first() }
        quoteOf[highlighted()] = shownQuotes()
        // After pause and resume the highlight may be on either button, and the list must show the
        // quotes recorded for that button.
        controller!!.pause().resume()
        shadowOf(Looper.getMainLooper()).idle()
        val chosen = highlighted()
        waitFor { shownQuotes() == quoteOf[chosen] }
        assertEquals(quoteOf[chosen], shownQuotes())
    }

    @Test
    fun theCategoryTabShowsAZonesPairsWithTheirNewPrices() {
        val main = openMarkets()
        val tabs = main.findViewById<TabLayout>(R.id.tabs)
        // Finds the tab by its title string; null until the tabs include it.
        val category = { (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.firstOrNull { it.text?.toString() == main.getString(R.string.title_category) } }
        waitFor { category() != null }
        category()!!.select()
        val zones = main.findViewById<RecyclerView>(R.id.recyclerView_fragmentMarketList_zoneCategory)
        // More than one zone must be shown, because the second is clicked.
        waitFor { zones.childCount > 1 }
        // The second zone, Bitcoin: BTC/IRT and BTC/USDT.
        zones.getChildAt(1).performClick()
        val zoneList = { allViews(main.findViewById(R.id.pager)).filterIsInstance<RecyclerView>()
            .firstOrNull { it.id == R.id.recyclerView_fragmentMarketList_pairs && it.isShown && names(it).toSet() == setOf("BTC/IRT", "BTC/USDT") } }
        // Null until the zone's list with exactly BTC/IRT and BTC/USDT is shown; first throws if
        // that list has no BTC/IRT row.
        val btcIrtPrice = { zoneList()?.let { list -> (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.textView_itemMarket_name).text.toString() == "BTC/IRT" }
            .findViewById<TextView>(R.id.textView_itemMarket_price).text.toString() } }
        waitFor { btcIrtPrice() != null }
        // Pair 11 is taken here to be BTC/IRT; its buy price is changed on the server's object in
        // place.
        val pair = AppStart.server.state.pairs.first { it.id == 11L }
        val old = pair.buy
        try {
            pair.buy = "6199000000"
            // The pairs are polled: their next answer reaches the zone's list.
            waitFor { btcIrtPrice() == "6199000000" }
            assertEquals("6199000000", btcIrtPrice())
        } finally {
            // Restored in finally so later tests in the same server see the original price.
            pair.buy = old
        }
    }
}
