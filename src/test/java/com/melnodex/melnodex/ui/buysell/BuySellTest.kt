/*
 * Places, lists and cancels orders on the BTC/IRT trade screen through the real activities,
 * against the in-process server. A test logs in, opens the main activity from the startup intent
 * and navigates to the trade screen with a pair id and side. It then types into fields, taps
 * buttons and confirms through the confirmation dialog. Checks read the screen and the server's
 * state: order lists, locked and available balances keyed by currency id, and the request log.
 * Prices typed in go through divider, so tests written in rial also hold when the app shows toman.
 * The toman tests switch the currency preference themselves.
 */
package com.melnodex.melnodex.ui.buysell

import android.os.Bundle
import android.os.Looper
import android.preference.PreferenceManager
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.navigation.NavController
import androidx.navigation.findNavController
import com.melnodex.melnodex.AppStart
import com.melnodex.melnodex.MainApplication
import com.melnodex.melnodex.R
import com.melnodex.melnodex.Screen
import com.melnodex.melnodex.auth.SessionTest
import com.melnodex.melnodex.ui.mainActivity.MainActivity
import com.melnodex.melnodex.ui.startup.StartupActivity
import com.melnodex.server.ExchangeState
import com.melnodex.widgets.DecimalEditText
import config.AppConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.math.BigDecimal
import java.util.Locale

/** The trade tab: limit and market orders placed from the screen, the open orders there, the refusals. */
@RunWith(RobolectricTestRunner::class)
class BuySellTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Reading the property once makes the shared server exist before any test logs in.
            AppStart.server
        }

        /**
         * These are the server's currency and pair ids, used as keys into the user's balances and
         * the order book.
         */
        private const val BTC = 1L
        private const val IRT = 2L
        private const val BTC_IRT = 11L
    }

    private var start: ActivityController<StartupActivity>? = null
    private var screen: ActivityController<MainActivity>? = null
    private val main get() = screen!!.get()
    private val nav: NavController get() = main.findNavController(R.id.nav_host_fragment)
    private val state get() = AppStart.server.state

    /** Shown prices are a tenth of the server's rial prices when the app shows toman. */
    private val divider get() = if (AppConfig.isTomanActive()) BigDecimal.TEN else BigDecimal.ONE

    @After
    fun close() {
        // Dismisses dialogs before destroying the main and startup activities. The ?. calls skip
        // any activity a test never built.
        ShadowDialog.getShownDialogs().forEach { it.dismiss() }
        screen?.pause()?.stop()?.destroy()
        start?.pause()?.stop()?.destroy()
        AppStart.idle(1)
    }

    /** The main screen from the start, [login] logged in. */
    private fun launch(login: String): ExchangeState.User {
        // The session's user is returned: its locked and available maps are the server's live
        // balances that the asserts read.
        val (_, session) = SessionTest.logIn(login)
        (AppStart.context as MainApplication).prefManager.setShowCaseView(mapOf("buy_sell" to 1))
        // From the start: the splash loads the account's status (active) before the main screen opens.
        AppStart.skipIntro()
        start = AppStart.launch()
        // The main activity is built from the intent that startup leads to, and then marked as
        // shown.
        screen = Robolectric.buildActivity(MainActivity::class.java, AppStart.nextScreen(start!!.get())).setup()
        AppStart.shown(main)
        AppStart.idle(2)
        return session.user
    }

    /** A logged-in [login] on the trade screen of BTC/IRT, as pair details' Buy opens it. */
    private fun openTrade(login: String): ExchangeState.User {
        val user = launch(login)
        nav.navigate(R.id.navigation_buy_sell, bundleOf("currencyPairId" to BTC_IRT, "isBuy" to true))
        // Waits until the available label names IRT and has no dash, the test's sign that the pair
        // and balance have loaded.
        waitFor { text(R.id.tvAvailable).contains("IRT") && !text(R.id.tvAvailable).contains("-") }
        // Every account here starts with 100,000,000 IRT available, and the balance sums in the
        // tests start from that.
        assertTrue("${nav.currentDestination} ${Screen.visibleTexts(main.window.decorView)}", text(R.id.tvAvailable).contains("100,000,000"))
        return user
    }

    private fun shows(text: String) = Screen.visibleTexts(main.window.decorView).contains(text)

    private fun waitFor(done: () -> Boolean) {
        // Polls up to 30 times with one idle step each and returns without failing, so the
        // following assert gives the failure.
        for (i in 1..30) if (done()) return else AppStart.idle(1)
    }

    /**
     * Empty rather than null when the view is not in the current layout.
     */
    private fun text(id: Int) = main.findViewById<TextView>(id)?.text?.toString().orEmpty()

    private fun type(id: Int, value: String) {
        // Setting the text directly triggers the field's own text handling. Idling the main looper
        // then runs any work posted in response before the next step.
        main.findViewById<TextView>(id).text = value
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun tap(id: Int) {
        main.findViewById<View>(id).performClick()
        AppStart.idle(1)
    }

    /** Confirms the order in the confirmation dialog, which shows the order first. */
    private fun confirm(): List<String> {
        // The confirmation dialog is the latest dialog after the submit button is tapped.
        val dialog = ShadowDialog.getLatestDialog()
        // The title and amount are read before confirming, because the dialog is gone afterwards.
        val shown = listOf(R.id.tvTitle, R.id.tvAmount).map { dialog.findViewById<TextView>(it).text.toString() }
        dialog.findViewById<View>(R.id.btnConfirm).performClick()
        AppStart.idle(2)
        return shown
    }

    @Test
    fun aLimitBuyBelowTheMarketPlacedFromTheScreenRestsAndLocksItsCost() {
        val user = openTrade("screenlimit@example.com")
        // The price in rial. For example, when toman shows, the field gets 600,000,000.
        val price = BigDecimal("6000000000")
        type(R.id.etPrice, price.divide(divider).toPlainString())
        type(R.id.etAmount, "0.01")
        tap(R.id.btnSubmit)
        assertEquals(listOf("Limit Buy", "Amount: 0.01 BTC"), confirm())

        // single fails if the confirm placed no order or more than one for this user.
        val order = state.trade.orders.single { it.sid == user.sid }
        assertEquals(BTC_IRT, order.pairId)
        // 0.01 BTC × 6,000,000,000 = 60,000,000 rial locked, which leaves 40,000,000 of the
        // 100,000,000 available.
        assertEquals(0, BigDecimal("60000000").compareTo(user.locked[IRT]))
        assertEquals(0, BigDecimal("40000000").compareTo(user.available[IRT]))
    }

    /** The rows of the open-orders tab, once [count] show. */
    private fun openOrders(count: Int): androidx.recyclerview.widget.RecyclerView {
        val list = main.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.specialOrdersList)
        // Also waits for zero rows, once the orders are cancelled.
        waitFor { list.childCount == count }
        assertEquals(count, list.childCount)
        return list
    }

    @Test
    fun placedLimitBuysShowAmongTheOpenOrdersWhereCancelOneAndCancelAllGiveTheLocksBack() {
        val user = openTrade("openorders@example.com")
        // Two buys of 0.001 BTC, each submitted and confirmed in turn.
        for (price in listOf("6000000000", "5900000000")) {
            type(R.id.etPrice, BigDecimal(price).divide(divider).toPlainString())
            type(R.id.etAmount, "0.001")
            tap(R.id.btnSubmit)
            confirm()
        }
        val row = openOrders(2).getChildAt(0)
        assertEquals("BTC/IRT", row.findViewById<TextView>(R.id.tvPair).text.toString())
        assertEquals("Buy", row.findViewById<TextView>(R.id.tvSide).text.toString())
        // 0.001 × 6,000,000,000 + 0.001 × 5,900,000,000 = 6,000,000 + 5,900,000 = 11,900,000 rial
        // locked.
        assertEquals(0, BigDecimal("11900000").compareTo(user.locked[IRT]))

        // One is cancelled from its row, the other by Cancel all.
        row.findViewById<View>(R.id.btnCancel).performClick()
        AppStart.idle(2)
        openOrders(1)
        // Only one of this user's orders may still be open after the row's cancel.
        val left = state.trade.orders.single { it.sid == user.sid && it.status == com.melnodex.server.TradeState.OPEN }
        // The lock left is that order's own cost, amount × price. The price is set because it is a
        // limit order.
        assertEquals(0, (left.amount * left.price!!).compareTo(user.locked[IRT]))
        tap(R.id.btnCancelAll)
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        AppStart.idle(2)
        openOrders(0)
        assertTrue(state.trade.orders.filter { it.sid == user.sid }.all { it.status == com.melnodex.server.TradeState.CANCELED })
        // With both orders cancelled, the full 100,000,000 rial is available again.
        assertEquals(0, BigDecimal("100000000").compareTo(user.available[IRT]))
    }

    @Test
    fun aMarketBuyChosenInTheOrderTypesFillsAgainstTheBookMovesBothBalancesAndShowsInTheAssetsTab() {
        val user = openTrade("market@example.com")
        // The order-type label opens a dialog of types, and its market button switches the screen.
        tap(R.id.txtOrderType)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.rbMarket).performClick()
        AppStart.idle(1)
        assertEquals("Market", text(R.id.txtOrderType))
        // A market order takes no price, so the price field is hidden.
        assertEquals(View.GONE, main.findViewById<View>(R.id.etPrice).visibility)

        type(R.id.etAmount, "0.001")
        tap(R.id.btnSubmit)
        assertEquals("Market Buy", confirm()[0])

        // 0.001 BTC bought at the book's asks (about 6,100,000,000 rial), less the taker's fee of 0.35 %.
        waitFor { (user.available[BTC] ?: BigDecimal.ZERO) > BigDecimal("0.01") }
        // 0.01 held + 0.001 × (1 − 0.0035) = 0.01 + 0.0009965 = 0.0109965 BTC.
        assertEquals(0, BigDecimal("0.0109965").compareTo(user.available[BTC]))
        val spent = BigDecimal("100000000") - user.available[IRT]!!
        // Only a range is checked, because the cost depends on the asks that the 0.001 BTC took.
        assertTrue(spent.toPlainString(), spent > BigDecimal("6000000") && spent < BigDecimal("6200000"))

        // The assets tab lists the account's balances, the bought BTC among them.
        main.findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.pager).currentItem = 1
        fun assets() = main.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.assetsList)
        // More than one row is needed, since both BTC and IRT are expected.
        waitFor { (assets()?.childCount ?: 0) > 1 }
        val shown = (0 until assets().childCount).map { assets().getChildAt(it).findViewById<TextView>(R.id.tvSymbol).text.toString() }
        assertTrue(shown.toString(), shown.any { it.contains("BTC") } && shown.any { it.contains("IRT") })
    }

    @Test
    fun anEmptyAmountAndAShortBalanceAreRefusedBeforeAnythingIsSent() {
        val user = openTrade("refused@example.com")
        type(R.id.etPrice, BigDecimal("6000000000").divide(divider).toPlainString())
        // With a price but no amount, the tap must be refused locally with a toast.
        tap(R.id.btnSubmit)
        assertEquals("Enter an amount", ShadowToast.getTextOfLatestToast())
        // Passes unless the screen moved to the order confirmation.
        assertNull(nav.currentDestination?.takeIf { it.id == R.id.navigation_submit_order_confirm })

        // 1 BTC at 6,000,000,000 rial is far above the 100,000,000 rial balance.
        type(R.id.etAmount, "1")
        tap(R.id.btnSubmit)
        assertEquals("The amount is more than your balance", ShadowToast.getTextOfLatestToast())
        assertEquals(R.id.navigation_buy_sell, nav.currentDestination?.id)
        // Neither refusal reached the server: no order exists for this user.
        assertTrue(state.trade.orders.none { it.sid == user.sid })
    }

    @Test
    fun pairDetailsBuyOpensTheTradeScreenOnItsPairWhoseChangePairSheetSwitchesToAnother() {
        launch("trade3a@example.com")
        nav.navigate(R.id.navigation_pair_details, bundleOf("pairId" to BTC_IRT))
        // The Buy button is tapped only once the pair details have laid it out.
        waitFor { main.findViewById<View>(R.id.buttonPairDetailFragmentBuy)?.isShown == true }
        tap(R.id.buttonPairDetailFragmentBuy)
        waitFor { shows("BTC/IRT") && text(R.id.tvAvailable).contains("100,000,000") }
        assertEquals(R.id.navigation_buy_sell, nav.currentDestination?.id)
        assertTrue(Screen.visibleTexts(main.window.decorView).toString(), shows("BTC/IRT"))

        // The toolbar's change-pair button opens the sheet of the markets' pairs; a row picks its pair.
        tap(R.id.threeEndImageView)
        assertEquals(R.id.navigation_change_pair, nav.currentDestination?.id)
        val sheet = ShadowDialog.getLatestDialog().window!!.decorView
        var row: View? = null
        // The sheet fills its list after loading, so the row is searched for again on each poll.
        // The lambda assigns the outer row as it goes.
        waitFor { row = Screen.find(sheet, "ETH/IRT", tappable = true) as View?; row != null }
        assertTrue(Screen.visibleTexts(sheet).toString(), row != null)
        Screen.tap(row!!)
        waitFor { shows("ETH/IRT") }
        assertEquals(R.id.navigation_buy_sell, nav.currentDestination?.id)
        assertTrue(Screen.visibleTexts(main.window.decorView).toString(), shows("ETH/IRT"))
    }

    @Test
    fun aPinRequiredForSubmittingOrdersIsAskedBeforeTheOrderIsSent() {
        (AppStart.context as MainApplication).prefManager.run { savePinCode("1234"); setProtectedActions(setOf("2")) }
        val user = openTrade("pinsubmit@example.com")
        type(R.id.etPrice, BigDecimal("6000000000").divide(divider).toPlainString())
        type(R.id.etAmount, "0.001")
        tap(R.id.btnSubmit)
        confirm()
        waitFor { nav.currentDestination?.id == R.id.navigation_pin_code }
        assertEquals(R.id.navigation_pin_code, nav.currentDestination?.id)
        // The confirm alone sends nothing; the order waits behind the PIN screen.
        assertTrue(state.trade.orders.none { it.sid == user.sid })

        // After the right PIN the held order is sent, exactly once.
        com.melnodex.melnodex.ui.security.SecurityTest.enterPin(main, "1234")
        waitFor { state.trade.orders.any { it.sid == user.sid } }
        assertEquals(1, state.trade.orders.count { it.sid == user.sid })
    }

    @Test
    fun aLimitPriceTypedAfterTheMarketTypeStaysThePriceOfTheBalanceShare() {
        openTrade("markettolimit@example.com")
        // Market is chosen first and then limit again, to cover the switch back.
        for (choice in listOf(R.id.rbMarket, R.id.rbLimit)) {
            tap(R.id.txtOrderType)
            ShadowDialog.getLatestDialog().findViewById<View>(choice).performClick()
            AppStart.idle(1)
        }
        assertEquals("Limit", text(R.id.txtOrderType))
        type(R.id.etPrice, BigDecimal("5000000000").divide(divider).toPlainString())
        type(R.id.etAmount, "0.01")
        // 0.01 BTC at 5,000,000,000 rial is half of the 100,000,000 rial balance, also once the market price is fetched again.
        val share = main.findViewById<android.widget.SeekBar>(R.id.sbSingle)
        assertEquals(50, share.progress)
        // Seven idle steps let the market price be fetched again; the share must not change.
        AppStart.idle(7)
        assertEquals(50, share.progress)
    }

    @Test
    fun aPairChosenInTheChangePairSheetIsLoadedOnceNotAgainOnEachResume() {
        openTrade("pickresume@example.com")
        tap(R.id.threeEndImageView)
        val sheet = ShadowDialog.getLatestDialog().window!!.decorView
        var row: View? = null
        // Polls the sheet until its ETH/IRT row can be tapped.
        waitFor { row = Screen.find(sheet, "ETH/IRT", tappable = true) as View?; row != null }
        Screen.tap(row!!)
        waitFor { shows("ETH/IRT") }
        AppStart.idle(2)
        // Counts the server's logged requests for the chosen pair; the count right after the pick
        // is the baseline.
        fun loads() = AppStart.server.requests.count { it == "GET pairs/12" }
        val loaded = loads()

        // Two pause and resume cycles, like leaving the app and coming back, must add no request.
        repeat(2) { screen!!.pause().resume(); AppStart.idle(2) }
        assertEquals(loaded, loads())
        assertTrue(shows("ETH/IRT"))
    }

    /** BTC/IRT's last price in toman. */
    private fun lastPriceInToman() = BigDecimal(state.pairs.single { it.id == BTC_IRT }.buy).divide(BigDecimal.TEN)

    /** A logged-in [login] on BTC/IRT's trade screen on the side [isBuy], the app showing toman. */
    private fun openInToman(login: String, isBuy: Boolean): String {
        // Logs in with the default currency; the toman preference is switched on afterwards,
        // before the trade screen opens.
        launch(login)
        // commit() writes at once, so AppConfig reads the new value right away, as the next assert
        // checks.
        PreferenceManager.getDefaultSharedPreferences(AppStart.context).edit().putString("app_currency", "تومان").commit()
        assertTrue(AppConfig.isTomanActive())
        nav.navigate(R.id.navigation_buy_sell, bundleOf("currencyPairId" to BTC_IRT, "isBuy" to isBuy))
        waitFor { text(R.id.currentPrice).startsWith("Last price") }
        // The expected label, grouped with commas in Locale.US. For example, a buy of
        // 6,100,000,000 rial gives "Last price: 610,000,000 IRT". toBigInteger drops any fraction.
        return "Last price: ${String.format(Locale.US, "%,d", lastPriceInToman().toBigInteger())} IRT"
    }

    @Test
    fun aRialPairOpenedOnTheSellSideShowsItsLastPriceInTomanAsTheBuySideDoes() {
        val shown = openInToman("tomansell@example.com", isBuy = false)
        // The sell side must reach the same toman text that openInToman built.
        waitFor { text(R.id.currentPrice) == shown }
        assertEquals(shown, text(R.id.currentPrice))
    }

    @Test
    fun aTapOnTheLastPriceInTomanPutsThePriceAsShownInThePriceField() {
        val shown = openInToman("tomantap@example.com", isBuy = true)
        waitFor { text(R.id.currentPrice) == shown }
        tap(R.id.currentPrice)
        // compareTo ignores scale, so 610000000 and 610000000.0 compare equal.
        assertEquals(0, lastPriceInToman().compareTo(main.findViewById<DecimalEditText>(R.id.etPrice).value))
    }

    @Test
    fun aMarketBuyInTomanCostingMoreThanATenthOfTheBalanceIsNotRefused() {
        openInToman("tomanmarket@example.com", isBuy = true)
        waitFor { text(R.id.tvAvailable).contains("100,000,000") }
        tap(R.id.txtOrderType)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.rbMarket).performClick()
        AppStart.idle(1)
        // 0.002 BTC at about 6,100,000,000 rial costs about 12,200,000 of the 100,000,000 rial.
        type(R.id.etAmount, "0.002")
        tap(R.id.btnSubmit)
        // Null means no toast at all was shown, so no refusal was raised before the confirmation.
        assertNull(ShadowToast.getTextOfLatestToast())
        assertEquals("Market Buy", confirm()[0])
    }

    @Test
    fun theMarketOrderTypeKeptWhenTheSystemEndedTheAppOpensTheTradeScreenAgain() {
        openTrade("marketrestore@example.com")
        tap(R.id.txtOrderType)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.rbMarket).performClick()
        AppStart.idle(1)
        // The system ends the app in the background; on return its screens come back from their saved state.
        val saved = Bundle()
        val intent = main.intent
        screen!!.pause().stop().saveInstanceState(saved).destroy()
        // setup(saved) recreates the activity and its fragments from the saved state, as after the
        // system ended the process.
        screen = Robolectric.buildActivity(MainActivity::class.java, intent).setup(saved)
        AppStart.shown(main)
        waitFor { shows("BTC/IRT") }
        assertEquals(R.id.navigation_buy_sell, nav.currentDestination?.id)
        // The order type is restored from saved state, not reset to limit.
        assertEquals("Market", text(R.id.txtOrderType))
    }

    @Test
    fun anAmountSlidToZeroIsRefusedAsEmpty() {
        openTrade("slidzero@example.com")
        type(R.id.etPrice, BigDecimal("6000000000").divide(divider).toPlainString())
        val bar = main.findViewById<android.widget.SeekBar>(R.id.sbSingle)
        // Calls the seek bar's listener with fromUser true, as a drag would, first to 50 and then
        // back to 0.
        for (progress in listOf(50, 0)) shadowOf(bar).onSeekBarChangeListener.onProgressChanged(bar, progress, true)
        AppStart.idle(1)
        tap(R.id.btnSubmit)
        // An amount slid to zero is refused like an empty one.
        assertEquals("Enter an amount", ShadowToast.getTextOfLatestToast())
        assertNull(nav.currentDestination?.takeIf { it.id == R.id.navigation_submit_order_confirm })
    }

    @Test
    fun theNoSellOrdersNoteGoesWhenSellOrdersComeToAnEmptySide() {
        val book = state.markets.restingOrders
        // The BTC/IRT asks are copied while holding the book's lock, so the later re-add restores
        // them.
        val asks = synchronized(book) { book.filter { it.pairId == BTC_IRT && !it.isBuy } }
        book.removeAll(asks)
        try {
            openTrade("emptyasks@example.com")
            val note = main.findViewById<View>(R.id.emptyList1)
            // With no asks, the note about no sell orders appears.
            waitFor { note.visibility == View.VISIBLE }
            assertEquals(View.VISIBLE, note.visibility)
            book.addAll(asks)
            // The book is fetched again every few seconds.
            waitFor { (main.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.listSells).adapter?.itemCount ?: 0) > 0 }
            AppStart.idle(1)
            assertEquals(View.GONE, note.visibility)
        } finally {
            // Puts the asks back only if none are present. This covers a test that failed before
            // the re-add, without adding them twice.
            synchronized(book) { if (asks.none { it in book }) book.addAll(asks) }
        }
    }
}
