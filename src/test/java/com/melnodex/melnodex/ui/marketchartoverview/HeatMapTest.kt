/*
 * Robolectric test of the heat map destination, reached by navigating the main graph. It finds the
 * AnyChart view that is actually on screen and reads the treemap's data rows as name to (size,
 * change). Expected values come from the test server's state: world currencies other than USDT,
 * sized by market cap, and every exchange pair, sized by base volume with its percent move from
 * open. Sizes are compared with a relative tolerance and changes with an absolute one; the screen
 * is closed after each test.
 */
package com.melnodex.melnodex.ui.marketchartoverview

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import com.anychart.AnyChartView
import com.anychart.charts.TreeMap
import com.melnodex.melnodex.AppStart
import com.melnodex.melnodex.MainScreen
import com.melnodex.melnodex.R
import com.melnodex.melnodex.Screen
import com.melnodex.melnodex.ui.mainActivity.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController

/** The heat map (`navigation_market_chart`): the world market and the exchange's pairs as treemaps. */
@RunWith(RobolectricTestRunner::class)
class HeatMapTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            AppStart.server
        }
    }

    private var screen: ActivityController<MainActivity>? = null
    private val main get() = screen!!.get()
    private val root get() = main.window.decorView
    private val state get() = AppStart.server.state

    @After
    fun close() {
        screen?.let(MainScreen::close)
    }

    /** Opens the heat map as nothing in the app does yet: a destination of the main graph. */
    private fun openHeatMap() {
        screen = MainScreen.open()
        MainScreen.navController(screen!!).navigate(R.id.navigation_market_chart)
        // Returns once the shown treemap has any rows, or after twenty steps.
        waitFor { rows().isNotEmpty() }
    }

    private fun waitFor(done: () -> Boolean) {
        for (i in 1..20) if (done()) return else AppStart.idle(1)
    }

    /** The chart on the page shown. */
    private fun chartView(view: View): AnyChartView? = when {
        // getGlobalVisibleRect is false for a view outside the visible area, such as a page of the
        // pager beside the current one.
        !view.isShown || !view.getGlobalVisibleRect(Rect()) -> null
        view is AnyChartView -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { chartView(view.getChildAt(it)) }
        else -> null
    }

    /**
     * Null while no chart is shown; the cast throws if the chart is not a TreeMap.
     */
    private fun treeMap() = chartView(root)?.chart as TreeMap?

    /** The items of the treemap shown (its root row left out): name to (size, change). */
    private fun rows(): Map<String, Pair<Double, Double>> = treeMap()?.data.orEmpty()
        .filter { it.getValue("parent") != null }
        .associate { it.getValue("id") as String to
            ((it.getValue("size") as Number).toDouble() to (it.getValue("changePercent") as Number).toDouble()) }

    /**
     * Absolute difference check: expected 1000, actual 1000.9, tolerance 1 passes.
     */
    private fun assertClose(message: String, expected: Double, actual: Double, tolerance: Double) =
        assertTrue("$message: $expected ~ $actual", Math.abs(expected - actual) <= tolerance)

    @Test
    fun showsTheWorldMarketByCapAndTheExchangesPairsByVolumeColouredByTheDaysChange() {
        openHeatMap()
        assertTrue(Screen.visibleTexts(root).containsAll(listOf("World market", "Melnodex")))

        // The world's currencies but tether, sized by market cap, coloured by the day's change.
        val world = rows()
        // The daily change is measured over the first of the server's periods.
        val daily = state.world.periods[0]
        assertEquals(state.globalCurrencies.map { it.symbol }.filter { it != "USDT" }.toSet(), world.keys)
        state.globalCurrencies.filter { it.symbol != "USDT" }.forEach {
            val (size, change) = world.getValue(it.symbol)
            // Size within a thousandth of the cap: a cap of 2,000,000 allows ±2,000.
            assertClose(it.symbol, it.marketCap.toDouble(), size, it.marketCap.toDouble() / 1000)
            // The change may differ by up to 0.2 percentage points.
            assertClose(it.symbol, state.world.change(it, daily), change, 0.2)
        }
        val scale = treeMap()!!.colorScale()
        assertEquals(7, scale.ranges.size)
        assertEquals("{ less: -20 }", scale.ranges.first())
        // Colours are compared as #RRGGBB with alpha masked off, so 0xFF12AB34 gives #12AB34.
        assertEquals(String.format("#%06X", main.getColor(R.color.chart_less_20_red) and 0xFFFFFF), scale.colors.first())
        assertEquals(String.format("#%06X", main.getColor(R.color.chart_plus_20_green) and 0xFFFFFF), scale.colors.last())

        // The exchange's tab: each pair sized by its day's volume (of its base currency).
        assertTrue(Screen.tap(Screen.find(root, "Melnodex", tappable = true)!!))
        // Pair names contain "/" and currency symbols do not, so this waits until the exchange's
        // tab has replaced the world rows.
        waitFor { rows().keys.any { "/" in it } }
        val pairs = rows()
        // Maps a currency id to its symbol; first throws for an unknown id.
        val symbol = { id: Long -> state.currencies.first { it.id == id }.symbol }
        assertEquals(state.pairs.map { "${symbol(it.baseId)}/${symbol(it.quoteId)}" }.toSet(), pairs.keys)
        state.pairs.forEach {
            val (size, change) = pairs.getValue("${symbol(it.baseId)}/${symbol(it.quoteId)}")
            val volume = it.baseVolume.toDouble()
            assertClose("${it.id}", volume, size, volume / 1000)
            // Percent change from open: price 105 and open 100 give 5.0, within 0.01.
            assertClose("${it.id}", (it.price.toDouble() / it.open.toDouble() - 1) * 100, change, 0.01)
        }
    }
}
