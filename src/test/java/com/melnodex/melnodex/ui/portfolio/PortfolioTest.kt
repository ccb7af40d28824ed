/*
 * Logs a user in, opens MainActivity on the wallet tab and taps its Portfolio shortcut, then
 * drives the portfolio screen against the replacement server's state on a tall screen. tap
 * searches the showing dialogs first and then the activity for tappable text, and choose sets a
 * spinner; both idle the app afterwards so server calls and view updates land. The first test
 * confirms the activation request, adds ten earlier days to the server's day list and checks the
 * chart's entry count and extremes for each period and type. The second cancels the request and
 * checks that no days were created.
 */
package com.melnodex.melnodex.ui.portfolio

import android.widget.Spinner
import androidx.navigation.NavController
import androidx.navigation.findNavController
import com.github.mikephil.charting.charts.LineChart
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.melnodex.melnodex.AppStart
import com.melnodex.melnodex.R
import com.melnodex.melnodex.Screen
import com.melnodex.melnodex.auth.SessionTest
import com.melnodex.melnodex.ui.mainActivity.MainActivity
import com.melnodex.server.PortfolioState
import java.math.BigDecimal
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
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The portfolio, from the wallet tab's shortcut, over the replacement server. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1600dp")
class PortfolioTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            AppStart.server
        }
    }

    private var screen: ActivityController<MainActivity>? = null
    private val main get() = screen!!.get()
    private val nav: NavController get() = main.findNavController(R.id.nav_host_fragment)
    private val state get() = AppStart.server.state
    /**
     * Re-read on every use, so it reflects the screen after the latest idle.
     */
    private val texts get() = Screen.visibleTexts(main.window.decorView)
    private val chart get() = main.findViewById<LineChart>(R.id.chartAmountChange)

    /** The wallet tab of a logged-in [login], then its portfolio shortcut. */
    private fun openPortfolio(login: String) {
        SessionTest.logIn(login)
        AppStart.skipIntro()
        screen = Robolectric.buildActivity(MainActivity::class.java).setup()
        AppStart.shown(main)
        ShadowDialog.getLatestDialog()?.dismiss()
        // Setting selectedItemId goes through the bottom navigation's listener, as a tap would.
        main.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_wallet
        AppStart.idle(3)
        tap("Portfolio")
        assertEquals(R.id.navigation_portfolio, nav.currentDestination?.id)
    }

    /** Taps [text] in the showing dialog that holds it, else in the activity. */
    private fun tap(text: String) {
        // Dialogs come before the activity's decor view, so text found in both is tapped in the
        // dialog; isShowing drops dialogs that are tracked but already closed.
        val windows = ShadowDialog.getShownDialogs().filter { it.isShowing }.map { it.window!!.decorView } + main.window.decorView
        // firstNotNullOfOrNull takes the first window with a tappable match; the error message
        // lists the visible texts of every window searched.
        Screen.tap(windows.firstNotNullOfOrNull { Screen.find(it, text, tappable = true) } ?: error("no $text in ${windows.map(Screen::visibleTexts)}"))
        AppStart.idle(2)
    }

    private fun choose(spinner: Int, position: Int) {
        main.findViewById<Spinner>(spinner).setSelection(position)
        AppStart.idle(2)
    }

    @After
    fun close() {
        // Dismissing every shown dialog keeps one from carrying over into the next test.
        ShadowDialog.getShownDialogs().forEach { it.dismiss() }
        screen?.pause()?.stop()?.destroy()
        AppStart.idle(1)
    }

    @Test
    fun anActivatedPortfolioShowsItsPerformanceOverSevenOrThirtyDaysInRialOrTether() {
        openPortfolio("portfolio11@example.com")
        val user = state.findUser("portfolio11@example.com")!!
        // Not active yet: the screen offers the request, which starts it.
        tap("Confirm")
        val days = state.portfolio.days[user.sid]!!
        // Confirming creates exactly one day, which is today.
        assertEquals(1, days.size)
        // Ten earlier days, each a million rial less than the next.
        val today = days.single()
        // Inserting at index 0 keeps the list oldest first: the first day added is 10 × 86400 s
        // before today and 10,000,000 rial lower, the last is one day before and 1,000,000 lower.
        days.addAll(0, (10 downTo 1).map {
            PortfolioState.Day(today.date - it * 86400L, today.rial - BigDecimal(it * 1_000_000), today.rialInvestment)
        })

        choose(R.id.spPeriod, 1)
        assertTrue(texts.toString(), "Performance over 30 days" in texts && "No portfolio data yet" !in texts)
        // The 30-day period shows all 11 days, the ten added plus today.
        assertEquals(11, chart.data!!.entryCount)
        // Rial is charted in millions, the newest day last.
        assertEquals(today.rial.toFloat() / 1_000_000, chart.data!!.yMax, 0.001f)

        choose(R.id.spPeriod, 0)
        assertTrue(texts.toString(), "Performance over 7 days" in texts)
        // The 7-day period keeps only the newest 7 of the 11 days.
        assertEquals(7, chart.data!!.entryCount)
        // The oldest of the seven is six million rial below today.
        assertEquals((today.rial.toFloat() - 6_000_000) / 1_000_000, chart.data!!.yMin, 0.001f)

        choose(R.id.spType, 1)
        assertEquals(today.rial.divide(BigDecimal(61500), 2, java.math.RoundingMode.HALF_UP).toFloat(), chart.data!!.yMax, 0.01f)
    }

    @Test
    fun declinedRequestLeavesThePortfolioOff() {
        openPortfolio("portfolio11.no@example.com")
        tap("Cancel")
        // Cancel leaves the portfolio and lands back on the wallet tab.
        assertEquals(R.id.navigation_wallet, nav.currentDestination?.id)
        // No day list under the user's sid means no activation reached the server state.
        assertFalse(state.portfolio.days.containsKey(state.findUser("portfolio11.no@example.com")!!.sid))
    }
}
