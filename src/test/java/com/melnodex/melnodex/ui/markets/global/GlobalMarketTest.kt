/*
 * Robolectric tests that launch the startup activity, hand its next screen to the main activity,
 * switch to the markets tab and open the world market from the toolbar, then compare the list's
 * symbols with orders computed from the server's state. openWorldMarket does the launch and polls
 * until the list's adapter holds rows, symbols reads those rows, choose drives the sort and period
 * dialogs, and byChange builds the expected order by change. Each test builds fresh activity
 * controllers, and close tears them down and clears both fields for the next test.
 */
package com.melnodex.melnodex.ui.markets.global

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.melnodex.melnodex.AppStart
import com.melnodex.melnodex.R
import com.melnodex.melnodex.Screen
import com.melnodex.melnodex.ui.mainActivity.MainActivity
import com.melnodex.melnodex.ui.startup.StartupActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/** The world market: reached from the markets tab's toolbar, its currencies sorted, by period, searched, in USD or BTC. */
@RunWith(RobolectricTestRunner::class)
class GlobalMarketTest {

    /**
     * Reads AppStart.server once before any test of the class, so whatever its getter sets up
     * exists before an activity is launched.
     */
    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            AppStart.server
        }
    }

    /**
     * A getter rather than a stored value, so each read sees the server's current state.
     */
    private val state get() = AppStart.server.state

    private var start: ActivityController<StartupActivity>? = null
    private var screen: ActivityController<MainActivity>? = null
    /**
     * Throws until a test has built the main activity, so every helper that uses it needs
     * openWorldMarket or an explicit setup first.
     */
    private val main get() = screen!!.get()

    @After
    fun close() {
        // Dismisses the dialogs that choose left open before the activities behind them are
        // destroyed.
        ShadowDialog.getShownDialogs().forEach { it.dismiss() }
        // The main activity goes down before the startup one, and the safe calls let a test that
        // failed before launching still close cleanly.
        screen?.pause()?.stop()?.destroy()
        start?.pause()?.stop()?.destroy()
        AppStart.idle(1)
        // Cleared so that the next test starts with no controllers.
        screen = null
        start = null
    }

    /** The markets tab from the start, then its toolbar's world market button. */
    private fun openWorldMarket() {
        AppStart.skipIntro()
        start = AppStart.launch()
        // The startup activity's next screen is the intent the main activity is built from, as if
        // the startup had started it.
        val next = AppStart.nextScreen(start!!.get())
        screen = Robolectric.buildActivity(MainActivity::class.java, next).setup()
        AppStart.shown(main)
        // Setting the selected item drives the bottom navigation as a tap on the markets tab
        // would.
        main.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_markets
        AppStart.idle(2)
        main.findViewById<View>(R.id.threeEndImageView).performClick()
        // The world list fills asynchronously, so this polls until the adapter holds at least one
        // row.
        waitFor { symbols().isNotEmpty() }
    }

    private fun waitFor(done: () -> Boolean) {
        // At most 20 checks with an idle step between them; if the condition never holds it
        // returns quietly and the caller's assertion reports the failure.
        for (i in 1..20) if (done()) return else AppStart.idle(1)
    }

    private fun list() = main.findViewById<RecyclerView>(R.id.list)

    /** The symbols of the list's rows, the ones scrolled out of the screen too. */
    private fun symbols(): List<String> =
        (list()?.adapter as? GlobalMarketAdapter)?.snapshot()?.items?.map { it.symbol }.orEmpty()

    /** Opens the option dialog of [button] and picks [option]. */
    private fun choose(button: Int, option: String) {
        main.findViewById<View>(button).performClick()
        AppStart.idle(1)
        // The option is looked up in the latest dialog's window; the double bang fails the test if
        // no tappable view shows that text.
        Screen.tap(Screen.find(ShadowDialog.getLatestDialog().window!!.decorView, option, tappable = true)!!)
        AppStart.idle(2)
    }

    /**
     * Expected order: the highest change in the period whose English title matches comes first;
     * first throws if no period has that title, and the stable sort keeps the server's order among
     * equal changes.
     */
    private fun byChange(period: String) = state.globalCurrencies
        .sortedByDescending { c -> state.world.change(c, state.world.periods.first { it.titleEn == period }) }
        .map { it.symbol }

    @Test
    fun worldMarketListsTheCurrenciesByRankAndSortsThemByChangeOfTheChosenPeriod() {
        openWorldMarket()
        // With no sort chosen yet, the list follows ascending rank.
        assertEquals(state.globalCurrencies.sortedBy { it.rank }.map { it.symbol }, symbols())

        // The change sort starts with the biggest gain; the period switches the changes it sorts by.
        choose(R.id.sortLayout, "Change")
        assertEquals(byChange("Daily"), symbols())
        // The "7d %" option corresponds to the period titled "Weekly".
        choose(R.id.tvChangePercentTimeLineSort, "7d %")
        assertEquals(byChange("Weekly"), symbols())
        // The header shows the label of the period picked.
        assertEquals("7d %", main.findViewById<TextView>(R.id.tvChangePercentTimeLineSort).text.toString())

        // The same column again turns the order round.
        choose(R.id.sortLayout, "Change")
        // Picking the same sort column a second time gives the exact reverse of the weekly order.
        assertEquals(byChange("Weekly").reversed(), symbols())
    }

    @Test
    fun searchFindsByNameOrSymbolAndTheToolbarSwitchesPricesToBitcoin() {
        openWorldMarket()
        main.findViewById<android.widget.EditText>(R.id.searchEdittext).setText("sol")
        waitFor { symbols() == listOf("SOL") }
        assertEquals(listOf("SOL"), symbols())
        main.findViewById<android.widget.EditText>(R.id.searchEdittext).setText("Ethereum")
        waitFor { symbols() == listOf("ETH") }
        assertEquals(listOf("ETH"), symbols())

        val row = list().getChildAt(0)
        assertEquals("USD", row.findViewById<TextView>(R.id.tvPriceSymbol).text.toString())
        main.findViewById<View>(R.id.threeEndImageView).performClick()
        AppStart.idle(2)
        val shown = list().getChildAt(0)
        assertEquals("BTC", shown.findViewById<TextView>(R.id.tvPriceSymbol).text.toString())
        assertTrue(Screen.visibleTexts(main.window.decorView).toString(),
            shown.findViewById<TextView>(R.id.tvPrice).text.toString().startsWith("0.0"))
    }

    @Test
    fun theMarketsTabsSortHeaderShowsItsTitles() {
        AppStart.skipIntro()
        start = AppStart.launch()
        screen = Robolectric.buildActivity(MainActivity::class.java, AppStart.nextScreen(start!!.get())).setup()
        AppStart.shown(main)
        main.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_markets
        AppStart.idle(2)
        val texts = Screen.visibleTexts(main.window.decorView)
        assertTrue(texts.toString(), texts.containsAll(listOf("Name", "Price", "Volume", "Change")))
        assertTrue(Screen.find(main.window.decorView, "Change", tappable = true) != null)
    }
}
