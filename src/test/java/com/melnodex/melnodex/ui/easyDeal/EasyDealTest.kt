package com.melnodex.melnodex.ui.easyDeal

import android.view.View
import android.view.ViewGroup
import androidx.navigation.NavController
import androidx.navigation.findNavController
import com.melnodex.melnodex.AppStart
import com.melnodex.melnodex.R
import com.melnodex.melnodex.Screen
import com.melnodex.melnodex.auth.SessionTest
import com.melnodex.melnodex.ui.mainActivity.MainActivity
import com.melnodex.melnodex.ui.startup.StartupActivity
import com.melnodex.server.ExchangeState
import com.melnodex.server.MarketsState
import com.melnodex.server.TradeState
import com.melnodex.widgets.DecimalEditText
import config.AppConfig
import formatting.formatWithScale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.math.BigDecimal
import java.math.RoundingMode

/** The easy deal: a buy and a sell against rial at the market's price, and a short balance refused. */
@RunWith(RobolectricTestRunner::class)
class EasyDealTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            AppStart.server
        }

        private const val BTC = 1L
        private const val IRT = 2L
        private const val BTC_IRT = 11L
    }

    private var start: ActivityController<StartupActivity>? = null
    private var screen: ActivityController<MainActivity>? = null
    private val main get() = screen!!.get()
    private val nav: NavController get() = main.findNavController(R.id.nav_host_fragment)
    private val state get() = AppStart.server.state
    private val pair get() = state.pairs.first { it.id == BTC_IRT }

    /** The shared book and BTC/IRT's last price as they were: the deals fill against the exchange's own orders. */
    private lateinit var book: List<MarketsState.RestingOrder>
    private lateinit var price: String

    @Before
    fun keepBook() {
        book = synchronized(state.markets.restingOrders) { state.markets.restingOrders.map { it.copy() } }
        price = pair.price
    }

    @After
    fun close() {
        ShadowDialog.getShownDialogs().forEach { it.dismiss() }
        screen?.pause()?.stop()?.destroy()
        start?.pause()?.stop()?.destroy()
        AppStart.idle(1)
        synchronized(state.markets.restingOrders) {
            state.markets.restingOrders.clear()
            state.markets.restingOrders.addAll(book)
        }
        pair.price = price
    }

    /** A logged-in [login] on the easy deal, opened from home's easy trade box, once its pair and price show. */
    private fun openEasyDeal(login: String): ExchangeState.User {
        val (_, session) = SessionTest.logIn(login)
        AppStart.skipIntro()
        start = AppStart.launch()
        screen = Robolectric.buildActivity(MainActivity::class.java, AppStart.nextScreen(start!!.get())).setup()
        AppStart.shown(main)
        AppStart.idle(2)
        val box = Screen.find(main.window.decorView, "Easy trade", tappable = true)
        assertNotNull(Screen.visibleTexts(main.window.decorView).toString(), box)
        Screen.tap(box!!)
        AppStart.idle(2)
        assertEquals(R.id.easyDealFragment, nav.currentDestination?.id)
        waitFor { button("Buy") != null && shows(rial(BigDecimal("100000000"))) }
        assertTrue(texts().toString(), button("Buy") != null && shows(rial(BigDecimal("100000000"))))
        return session.user
    }

    /** A rial amount as the screen shows it (in toman, a tenth). */
    private fun rial(value: BigDecimal) =
        (if (AppConfig.isTomanActive()) value.divide(BigDecimal.TEN) else value).formatWithScale(0) + " IRT"

    private fun texts() = Screen.visibleTexts(main.window.decorView) + ShadowDialog.getShownDialogs().flatMap { dialog ->
        dialog.window?.decorView?.let { Screen.visibleTexts(it) }.orEmpty()
    }

    private fun shows(text: String) = texts().any { it.contains(text) }

    /** The deal's button, "Buy" or "Sell" and the coin's name. */
    private fun button(side: String) = texts().firstOrNull { it.startsWith("$side ") }

    /** Runs the app until [done] holds, for up to 30 seconds, looking after each 50 ms of it (a short message passes within one AppStart.idle(1)). */
    private fun waitFor(done: () -> Boolean) {
        val end = System.nanoTime() + 30_000_000_000L
        while (!done() && System.nanoTime() < end) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    /** Taps [text], then runs the app for [seconds] (0 where a short message is awaited next). */
    private fun tap(text: String, seconds: Long = 1) {
        val target = Screen.find(main.window.decorView, text, tappable = true)
        assertNotNull("$text in ${texts()}", target)
        Screen.tap(target!!)
        AppStart.idle(seconds)
    }

    /** The screen's amount fields, top first (buying: rial, then the coin; selling: the coin, then rial). */
    private fun fields(): List<DecimalEditText> {
        fun all(view: View): List<View> = listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { all(group.getChildAt(it)) } }.orEmpty())
        return all(main.window.decorView).filterIsInstance<DecimalEditText>()
            .sortedBy { IntArray(2).also(it::getLocationInWindow)[1] }
    }

    private fun type(field: DecimalEditText, value: String) {
        field.setText(value)
        AppStart.idle(1)
    }

    /** Buy or sell pressed, then the sheet's Confirm; the user's order that it placed. */
    private fun deal(side: String, user: ExchangeState.User): TradeState.Order {
        tap(button(side)!!)
        AppStart.idle(1)
        tap("Confirm")
        waitFor { state.trade.easyDeals.any { it.sid == user.sid } }
        return state.trade.orders.single { it.sid == user.sid }
    }

    @Test
    fun aBuyFromHomesBoxSpendsRialAtTheMarketPriceAndShowsTheNewBalance() {
        val user = openEasyDeal("easybuy@example.com")
        // 10,000,000 rial buy what the server's price gives, to the coin's 8 digits.
        val rial = BigDecimal("10000000")
        val expected = rial.divide(pair.price.toBigDecimal(), 8, RoundingMode.FLOOR)
        type(fields()[0], if (AppConfig.isTomanActive()) "1000000" else "10000000")
        val order = deal("Buy", user)

        assertEquals(BTC_IRT, order.pairId)
        assertTrue(order.isBuy)
        assertEquals(TradeState.MARKET, order.type)
        assertEquals(TradeState.FILLED, order.status)
        assertEquals(0, expected.compareTo(order.amount))
        assertEquals(0, (order.amount - order.commission).compareTo(user.available[BTC]!! - BigDecimal("0.01")))
        val left = BigDecimal("100000000") - order.quoteTotal
        assertEquals(0, left.compareTo(user.available[IRT]))
        val log = state.trade.easyDeals.single { it.sid == user.sid }
        assertEquals(listOf<Any?>(BTC_IRT, order.id, "buy"), listOf(log.pairId, log.orderId, log.type))
        // The screen reads the balance again: the rial left.
        waitFor { shows(rial(left)) }
        assertTrue(texts().toString(), shows(rial(left)))
    }

    @Test
    fun aSellGetsRialForTheCoinAtTheBooksBids() {
        val user = openEasyDeal("easysell@example.com")
        val coin = user.available[BTC]!!
        val rialBefore = user.available[IRT]!!
        tap("Sell")
        waitFor { shows("${coin.formatWithScale(8)} BTC") }
        assertTrue(texts().toString(), shows("${coin.formatWithScale(8)} BTC"))
        // Selling, the coin's field comes first.
        type(fields()[0], "0.002")
        val order = deal("Sell", user)

        assertEquals(BTC_IRT, order.pairId)
        assertFalse(order.isBuy)
        assertEquals(TradeState.FILLED, order.status)
        assertEquals(0, BigDecimal("0.002").compareTo(order.amount))
        val left = coin - order.amount
        assertEquals(0, left.compareTo(user.available[BTC]))
        assertEquals(0, (rialBefore + order.quoteTotal - order.commission).compareTo(user.available[IRT]))
        val log = state.trade.easyDeals.single { it.sid == user.sid }
        assertEquals(listOf<Any?>(BTC_IRT, order.id, "sell"), listOf(log.pairId, log.orderId, log.type))
        waitFor { shows("${left.formatWithScale(8)} BTC") }
        assertTrue(texts().toString(), shows("${left.formatWithScale(8)} BTC"))
    }

    @Test
    fun aBuyBeyondTheBalanceIsRefusedAndMovesNothing() {
        val user = openEasyDeal("easyshort@example.com")
        val before = user.available.toMap()
        val twice = before[IRT]!! * BigDecimal(2)
        // An ask at the best price deep enough for twice the balance: the balance, not the book, falls short.
        synchronized(state.markets.restingOrders) {
            val asks = state.markets.restingOrders.filter { it.pairId == BTC_IRT && !it.isBuy }
            val best = asks.minBy { it.price }
            state.markets.restingOrders += best.copy(id = state.markets.restingOrders.maxOf { it.id } + 1,
                amount = twice.divide(best.price, 8, RoundingMode.UP))
        }
        type(fields()[0], (if (AppConfig.isTomanActive()) twice.divide(BigDecimal.TEN) else twice).toPlainString())
        tap(button("Buy")!!)
        tap("Confirm", 0)
        waitFor { shows("insufficient balance") }

        assertTrue(texts().toString(), shows("insufficient balance"))
        assertTrue(state.trade.orders.none { it.sid == user.sid })
        assertTrue(state.trade.easyDeals.none { it.sid == user.sid })
        assertEquals(before, user.available.toMap())
    }
}
