/*
 * Robolectric tests of the ranking fragment against the in-process test server. Each test builds a
 * MainActivity and reaches the ranking. It then polls the app until the list rows match a top
 * three computed here from the server's own pairs, and asserts the result. Expected orders come
 * from change, the fractional move from open to price, sorted up, down or by absolute size.
 * symbols turns the first three pairs into base/quote labels. Every test must assign screen before
 * main, nav or the teardown can use it.
 */
package com.melnodex.melnodex.ui.home.rankinglist

import android.view.View
import android.widget.TextView
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.melnodex.melnodex.AppStart
import com.melnodex.melnodex.R
import com.melnodex.melnodex.ui.dashboard.DashboardTest
import com.melnodex.melnodex.ui.mainActivity.MainActivity
import com.melnodex.server.ExchangeState
import java.math.BigDecimal
import java.math.MathContext
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/**
 * The ranking: the first three gainers, losers or trending pairs. Nothing in the code opens it, so
 * the first test opens its destination through the navigation controller; its row tap opens a
 * pair's details from the home (the tap's guard names the home), so the second test shows it over
 * the home.
 */
@RunWith(RobolectricTestRunner::class)
class RankingTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            // The value is read only so that AppStart's getter runs once for the class before any
            // test; the tests then reach the same server through state.
            AppStart.server
        }
    }

    private var screen: ActivityController<MainActivity>? = null
    /**
     * Throws if a test reads main before assigning screen.
     */
    private val main get() = screen!!.get()
    private val nav: NavController get() = main.findNavController(R.id.nav_host_fragment)
    /**
     * Read again on each use, so each expectation reflects the server's pairs at the moment it is
     * computed.
     */
    private val state get() = AppStart.server.state

    @After
    fun close() {
        // The ?. chain skips teardown when a test failed before building the activity; one idle
        // step lets work queued by destroy run before the next test.
        screen?.pause()?.stop()?.destroy()
        AppStart.idle(1)
    }

    /**
     * Fraction (price − open) / open to 16 digits: open 100 and price 110 give 0.1, price 95 gives
     * −0.05. A zero open makes divide throw.
     */
    private fun change(pair: ExchangeState.Pair) = (BigDecimal(pair.price) - BigDecimal(pair.open))
        .divide(BigDecimal(pair.open), MathContext.DECIMAL64)

    /**
     * Looks up base and quote ids in the server's currencies to build labels such as BTC/IRT;
     * first throws on an id with no currency, and fewer than three pairs give a shorter list.
     */
    private fun symbols(pairs: List<ExchangeState.Pair>) = pairs.take(3).map { pair ->
        "${state.currencies.first { it.id == pair.baseId }.symbol}/${state.currencies.first { it.id == pair.quoteId }.symbol}"
    }

    private fun rows(fragment: RankingFragment): List<String> {
        val list = fragment.binding.recyclerView
        // Only child views currently attached to the list are read, top to bottom, so the result
        // is what is laid out on screen.
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.textView_itemPairSearch_symbol).text.toString() }
    }

    /** Runs the app (up to ~30 s on a cold start) until [done]: the ranking's rows come from the server. */
    private fun waitUntil(done: () -> Boolean) {
        // The check runs before each idle, so a condition already met costs nothing; after 30
        // rounds it returns without error and the caller's assertEquals reports the mismatch.
        repeat(30) { if (done()) return; AppStart.idle(1) }
    }

    private fun tap(view: View) {
        view.performClick()
        // Two idle steps let the click's reload or navigation settle before the caller reads the
        // screen.
        AppStart.idle(2)
    }

    @Test
    fun itShowsTheTopThreeGainersAndItsTabsTheTopLosersAndTrends() {
        screen = DashboardTest.openDashboard()
        // Any dialog the dashboard raised would sit over the ranking, so it is closed first.
        ShadowDialog.getLatestDialog()?.dismiss()
        AppStart.idle(2)
        nav.navigate(R.id.navigation_ranking)
        AppStart.idle(1)

        assertEquals(R.id.navigation_ranking, nav.currentDestination?.id)
        val host = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        // The fragment the nav host shows is its primaryNavigationFragment; the cast throws if the
        // destination holds something else.
        val ranking = host.childFragmentManager.primaryNavigationFragment as RankingFragment
        // Gainers, largest change first: changes 0.05, −0.02, 0.1 order as 0.1, 0.05, −0.02.
        val gainers = symbols(state.pairs.sortedByDescending { change(it) })
        waitUntil { rows(ranking) == gainers }
        assertEquals(gainers, rows(ranking))

        tap(ranking.binding.losersTab)
        // Losers, smallest change first: the same changes give −0.02, 0.05, 0.1.
        val losers = symbols(state.pairs.sortedBy { change(it) })
        waitUntil { rows(ranking) == losers }
        assertEquals(losers, rows(ranking))

        tap(ranking.binding.trendsTab)
        // Trends by size of the move either way: −0.3, 0.1, 0.2 give −0.3, 0.2, 0.1.
        val trends = symbols(state.pairs.sortedByDescending { change(it).abs() })
        waitUntil { rows(ranking) == trends }
        assertEquals(trends, rows(ranking))
    }

    @Test
    fun aRowsTapOnTheHomeOpensThatPairsDetails() {
        AppStart.skipIntro()
        screen = Robolectric.buildActivity(MainActivity::class.java).setup()
        AppStart.shown(main)
        ShadowDialog.getLatestDialog()?.dismiss()
        AppStart.idle(2)
        assertEquals(R.id.navigation_home, nav.currentDestination?.id)
        val ranking = RankingFragment()
        // The fragment is added to the host's container rather than navigated to, so the
        // controller's current destination is still home when a row is tapped.
        main.supportFragmentManager.beginTransaction().add(R.id.nav_host_fragment, ranking).commitNow()
        waitUntil { ranking.binding.recyclerView.childCount > 0 }

        // The default tab's first row is the largest change; maxBy keeps the first of equal
        // maxima, as the stable descending sort does.
        val top = state.pairs.maxBy { change(it) }
        tap(ranking.binding.recyclerView.getChildAt(0))
        assertEquals(R.id.navigation_pair_details, nav.currentDestination?.id)
        // The details destination receives the tapped pair's id as the pairId argument.
        assertEquals(top.id, nav.currentBackStackEntry?.arguments?.getLong("pairId"))
    }
}
