package com.melnodex.melnodex.ui.commissions

import android.view.View
import com.melnodex.melnodex.AppStart
import com.melnodex.melnodex.MainScreen
import com.melnodex.melnodex.R
import com.melnodex.melnodex.Screen
import com.melnodex.melnodex.ui.mainActivity.MainActivity
import com.melnodex.melnodex.auth.SessionTest
import com.melnodex.server.TradeState
import java.math.BigDecimal
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController

/** Commissions and fees from help and support: the user's level, turnover, the trade fee table and the withdrawal fees. */
@RunWith(RobolectricTestRunner::class)
class CommissionsTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            AppStart.server
        }
    }

    private var screen: ActivityController<MainActivity>? = null
    private val main get() = screen!!.get()
    private val state get() = AppStart.server.state

    @After
    fun close() {
        screen?.let(MainScreen::close)
    }

    @Test
    fun helpsCommissionsButtonShowsTheLevelOfTheUsersTurnoverAndTheFeeTable() {
        val sid = SessionTest.logIn("commissions1@example.com").second.user.sid
        // Two billion rial traded in the last 30 days: the second level (the third is next).
        synchronized(state.trade.lock) { state.trade.turnovers += TradeState.Turnover(sid, BigDecimal("2000000000"), System.currentTimeMillis()) }
        screen = MainScreen.open()
        val navController = MainScreen.navController(screen!!)
        navController.navigate(R.id.navigation_help_and_support)
        AppStart.idle(1)

        main.findViewById<View>(R.id.btnGoToCommissions).performClick()
        AppStart.idle(3)
        assertEquals(R.id.navigation_commissions_fragment, navController.currentDestination?.id)
        val texts = Screen.visibleTexts(main.window.decorView)
        // The level's maker and taker fees, then the next level's.
        assertTrue(texts.toString(), texts.containsAll(listOf("0.25%", "0.3%", "0.2%")))
        assertTrue(texts.toString(), texts.any { it.startsWith("2,000,000,000") } && texts.any { it.startsWith("10,000,000,000") })
        // The server's three tiers, labelled by the turnover they run to.
        assertTrue(texts.toString(), texts.containsAll(listOf(
            main.getString(R.string.amount_less_than_commission, "100"),
            main.getString(R.string.amount_from_to_commission, "1000", "100"),
            main.getString(R.string.amount_more_than_commission, "1000"),
            "0.35%",
        )))

        // The second tab: each currency's withdrawal fee.
        assertTrue(Screen.tap(Screen.find(main.window.decorView, main.getString(R.string.withdrawal_fee), tappable = true)!!))
        AppStart.idle(2)
        val fees = Screen.visibleTexts(main.window.decorView)
        assertTrue(fees.toString(), fees.containsAll(listOf("BTC", "0.0005", "ETH", "0.005")))
    }
}
