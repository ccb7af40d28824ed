/*
 * Tests the wallet tab and the screens it leads to against the replacement server: totals, hiding
 * and privacy, small-balance conversion, a coin's details, the deposit and withdraw pickers,
 * history and its filter, a deposit's details and the pie layout. openWallet logs in, skips the
 * intro, builds MainActivity, closes the first dialog and selects the wallet tab. tap then finds a
 * tappable text in the dialog on top or in the activity and idles. Tests change server state
 * directly (balances, locked amounts, deposits, withdrawals) and check both the screen and that
 * state. One test skips the UI and assembles the wallet repository from the DI modules.
 */
package com.melnodex.melnodex.ui.wallet

import android.os.Looper
import android.view.View
import androidx.navigation.NavController
import androidx.navigation.findNavController
import android.view.ViewGroup
import com.github.mikephil.charting.charts.PieChart
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.melnodex.melnodex.AppStart
import com.melnodex.melnodex.R
import com.melnodex.melnodex.Screen
import com.melnodex.melnodex.auth.SessionTest
import com.melnodex.melnodex.ui.mainActivity.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import androidx.room.Room
import com.google.gson.Gson
import com.melnodex.data.local.AppDatabase
import com.melnodex.data.utils.LanguageProvider
import com.melnodex.melnodex.MainApplication
import com.melnodex.melnodex.di.AppModule
import com.melnodex.melnodex.di.DataModule
import com.melnodex.melnodex.di.NetworkModule
import kotlinx.coroutines.flow.last

/** The wallet tab and the screens it leads to, for a logged-in user, over the replacement server. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1600dp")
class WalletTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            AppStart.server
        }
    }

    /**
     * Null until openWallet runs; main and nav throw before that.
     */
    private var screen: ActivityController<MainActivity>? = null
    private val main get() = screen!!.get()
    /**
     * Looked up from the activity's host fragment on each access.
     */
    private val nav: NavController get() = main.findNavController(R.id.nav_host_fragment)
    private val state get() = AppStart.server.state
    /**
     * Read anew on each access, so an assertion after a tap sees the current screen.
     */
    private val texts get() = Screen.visibleTexts(main.window.decorView)

    /** MainActivity of a logged-in [login] on the wallet tab, as a tap on the tab opens it. */
    private fun openWallet(login: String) {
        SessionTest.logIn(login)
        AppStart.skipIntro()
        // Robolectric's setup takes the activity through create, start and resume, so it is
        // showing when the code below runs.
        screen = Robolectric.buildActivity(MainActivity::class.java).setup()
        AppStart.shown(main)
        // This version's "What's new" dialog shows first; closed, as a user does.
        ShadowDialog.getLatestDialog()?.dismiss()
        // Setting the selected item runs the same selection a tap on the tab does.
        main.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_wallet
        AppStart.idle(3)
    }

    /** Taps [text] in the dialog on top when one shows, else in the activity. */
    private fun tap(text: String) {
        // A dismissed dialog stays the latest one, so without the isShowing check taps would go to
        // a closed dialog's views.
        val window = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window ?: main.window
        Screen.tap(Screen.find(window.decorView, text, tappable = true) ?: error("no $text in ${Screen.visibleTexts(window.decorView)}"))
        AppStart.idle(2)
    }

    @After
    fun close() {
        // Pause, stop and destroy in order, then one idle, so teardown work ends before the next
        // test.
        screen?.pause()?.stop()?.destroy()
        AppStart.idle(1)
    }

    @Test
    fun theWalletTabShowsTheBalancesAndTotalsHidesSmallOnesAndKeepsThemPrivate() {
        openWallet("wallet@example.com")
        assertEquals(R.id.navigation_wallet, nav.currentDestination?.id)
        // The start's refresh credits the confirmed 1.5 USDT deposit: 100,000,000 IRT + 0.01 BTC (61,000,000)
        // + 1.5 USDT (92,250) = 161,092,250 rial, in dollars at the tether's buy price 61,490.
        assertTrue(texts.toString(), texts.containsAll(listOf("BTC", "IRT", "USDT", "161,092,250", "2,619.81 USD")))

        tap("Hide small balances")
        // Hiding small balances drops USDT, worth 92,250 rial, but keeps BTC.
        assertFalse(texts.toString(), "USDT" in texts)
        assertTrue(texts.toString(), "BTC" in texts)

        tap("Privacy mode")
        // Privacy mode masks the total as stars; a second tap shows it again.
        assertFalse(texts.toString(), "161,092,250" in texts)
        assertTrue(texts.toString(), "*****" in texts)
        tap("Privacy mode")
        assertTrue(texts.toString(), "161,092,250" in texts)
    }

    @Test
    fun smallBalancesConvertToRialFromTheWalletsShortcut() {
        openWallet("small@example.com")
        // The server's user object; the assertions read its balance map after the conversion.
        val user = state.findUser("small@example.com")!!

        tap("Convert small inventories")
        assertEquals(R.id.navigation_small_funds, nav.currentDestination?.id)
        // Only the 1.5 USDT (92,250 rial) is small; BTC and rial are not offered.
        assertTrue(texts.toString(), "USDT" in texts && "BTC" !in texts)

        tap("USDT")
        assertTrue(texts.toString(), "92,250" in texts)
        tap("Convert")
        tap("Confirm conversion")
        AppStart.idle(2)

        // After USDT is converted, balance 4 is zero and balance 2 grew from 100,000,000 by the
        // 92,250 rial shown: 100,092,250.
        assertEquals(0, user.available.getValue(4L).signum())
        assertEquals(java.math.BigDecimal("100092250"), user.available.getValue(2L))
        assertTrue(texts.toString(), "No small balances" in texts)
    }

    @Test
    fun afterAConversionConvertAgainSaysNothingIsSelected() {
        openWallet("smallagain@example.com")
        tap("Convert small inventories")
        tap("USDT")
        tap("Convert")
        tap("Confirm conversion")
        AppStart.idle(2)

        // Nothing is left selected, so a second Convert only opens a dialog saying no item is
        // selected.
        tap("Convert")
        val dialog = Screen.visibleTexts(ShadowDialog.getLatestDialog().window!!.decorView)
        assertTrue(dialog.toString(), main.getString(R.string.bo_convert_item_selected) in dialog)
    }

    @Test
    fun convertingNeedsASelectionAndTheServerRefusesBalancesThatAreNotSmall() {
        openWallet("nothing@example.com")
        tap("Convert small inventories")

        // Nothing checked: the screen says so and sends nothing.
        val sent = AppStart.server.requests.count { it.endsWith("small-funds/convert") }
        tap("Convert")
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertEquals(sent, AppStart.server.requests.count { it.endsWith("small-funds/convert") })
        ShadowDialog.getLatestDialog().dismiss()

        // BTC (61,000,000 rial) is no small balance: the conversion is refused and nothing moves.
        val app = AppStart.context as MainApplication
        // An in-memory database, closed at the end of the test, so nothing persists after it.
        val db = Room.inMemoryDatabaseBuilder(app, AppDatabase::class.java).build()
        val storage = AppModule.localStorage(app)
        val language = object : LanguageProvider { override val id = "en" }
        // The repository is built from the same AppModule, NetworkModule and DataModule functions,
        // with the app's authenticationManager passed to the HTTP client.
        val retrofit = NetworkModule.retrofit(app, NetworkModule.okHttpClient(app, app.authenticationManager), Gson())
        val currencies = DataModule.currencyRepository(storage, retrofit, db, language)
        val repo = DataModule.walletRepository(storage, retrofit, db, currencies, DataModule.configsRepository(storage, retrofit, db),
            language, DataModule.appProvider(app))
        // offMain runs the flow off the main thread, and last() waits for its final Resource.
        val result = SessionTest.offMain { repo.convertSmallFunds(listOf(1L)).last() }
        assertTrue(result is resource.Resource.Error)
        // The refused conversion left BTC, balance 1, at 0.01.
        assertEquals(java.math.BigDecimal("0.01"), state.findUser("nothing@example.com")!!.available.getValue(1L))
        db.close()
    }

    @Test
    fun aCoinsDetailsShowItsBalanceWhatOrdersHoldItsPairsAndRefreshItsDeposits() {
        openWallet("coin@example.com")
        val user = state.findUser("coin@example.com")!!
        // An open order holds 0.002 BTC, and 0.005 BTC waits on chain.
        user.locked[1L] = java.math.BigDecimal("0.002")
        state.wallet.deposits += com.melnodex.server.WalletState.Deposit(
            state.wallet.newId(), user.sid, 1L, java.math.BigDecimal("0.005"), "bc1-coin", "tx-coin", false, System.currentTimeMillis())

        tap("BTC")
        assertEquals(R.id.navigation_wallet_details, nav.currentDestination?.id)
        // Total is available plus in orders: 0.01 + 0.002 = 0.012 BTC; the deposit still on chain
        // is not counted.
        assertTrue(texts.toString(), texts.containsAll(listOf("Balance: 0.01000000 BTC", "In orders: 0.00200000 BTC",
            "Total: 0.01200000 BTC", "BTC/IRT", "BTC/USDT")))

        tap("Refresh deposits")
        // Refreshing credits the pending deposit: 0.01 + 0.005 = 0.015.
        assertEquals(java.math.BigDecimal("0.015"), user.available.getValue(1L))

        tap("BTC/USDT")
        assertEquals(R.id.navigation_pair_details, nav.currentDestination?.id)
        // The tapped pair's id reaches the pair screen as its pairId argument.
        assertEquals(14L, nav.currentBackStackEntry?.arguments?.getLong("pairId"))
    }

    @Test
    fun theDepositAndWithdrawShortcutsPickACoinBySearchRecentOrTrend() {
        openWallet("picker6@example.com")
        tap("Deposit")
        assertEquals(R.id.navigation_currency_list, nav.currentDestination?.id)
        // BTC's rial pair moved most since the open: it is the trending coin, above the user's coins.
        val bitcoin = state.currencies.first { it.id == 1L }.let { setOf(it.nameEn, it.nameFa) }
        val bitcoins = texts.count { it in bitcoin }
        assertTrue(texts.toString(), texts.containsAll(listOf("Deposit", "Trending", "BTC", "IRT", "USDT")) && bitcoins == 2)
        // A fresh user has no recent searches yet.
        assertFalse(texts.toString(), "Recent searches" in texts)

        // The search field is found by its Deposit text; typing bt leaves only BTC.
        Screen.type(Screen.find(main.window.decorView, "Deposit")!!, "bt")
        AppStart.idle(1)
        assertTrue(texts.toString(), "BTC" in texts && "IRT" !in texts && "USDT" !in texts)
        // Picked (the screen is checked before it draws): BTC's deposit; back, the coin is among the recent searches.
        Screen.tap(Screen.find(main.window.decorView, "BTC", tappable = true)!!)
        assertEquals(R.id.navigation_deposit, nav.currentDestination?.id)
        assertEquals(1L, nav.currentBackStackEntry?.arguments?.getLong("id"))
        nav.popBackStack()
        AppStart.idle(2)
        // After the pick, the recent searches list BTC too, so its names show more often than
        // before.
        assertTrue(texts.toString(), "Recent searches" in texts && texts.count { it in bitcoin } > bitcoins)

        // To withdraw, a coin opens its withdrawal and the rial its details.
        nav.popBackStack()
        AppStart.idle(1)
        tap("Withdraw")
        assertTrue(texts.toString(), "Withdraw" in texts)
        Screen.tap(Screen.find(main.window.decorView, "BTC", tappable = true)!!)
        assertEquals(R.id.navigation_withdraw, nav.currentDestination?.id)
        assertEquals(1L, nav.currentBackStackEntry?.arguments?.getLong("walletId"))
        nav.popBackStack()
        AppStart.idle(1)
        tap("IRT")
        assertEquals(R.id.navigation_wallet_details, nav.currentDestination?.id)
        // In the withdraw picker the rial leads to its wallet details, with currencyId 2, instead
        // of a withdrawal.
        assertEquals(2L, nav.currentBackStackEntry?.arguments?.getLong("currencyId"))
    }

    @Test
    fun theHistoryShortcutListsDepositsAndWithdrawalsAndTheFilterKeepsOneStatus() {
        openWallet("history@example.com")
        val user = state.findUser("history@example.com")!!
        state.wallet.withdraws += com.melnodex.server.WalletState.Withdraw(
            state.wallet.newId(), user.sid, 1L, java.math.BigDecimal("0.003"), "bc1-history", null, 6, System.currentTimeMillis())
        state.wallet.deposits += com.melnodex.server.WalletState.Deposit(
            state.wallet.newId(), user.sid, 3L, java.math.BigDecimal("0.2"), "0x-history", "tx-history", false, System.currentTimeMillis())

        tap("History")
        assertEquals(R.id.navigation_wallet_history, nav.currentDestination?.id)
        AppStart.idle(2)
        // The opening deposits (and the refreshed 1.5 USDT) are confirmed; the ETH one waits.
        assertTrue(texts.toString(), texts.containsAll(listOf("IRT", "100,000,000", "BTC", "0.01", "USDT", "1.5", "Confirmed",
            "ETH", "0.2", "Waiting")))

        // The filter sheet hands back "waiting deposits": only the ETH deposit stays.
        nav.currentBackStackEntry!!.savedStateHandle["filterType"] = "DOING_DEPOSIT"
        AppStart.idle(3)
        assertTrue(texts.toString(), "ETH" in texts && "BTC" !in texts && "Confirmed" !in texts)

        tap("Withdraw")
        // The withdrawals side lists the 0.003 BTC withdrawal added above.
        assertTrue(texts.toString(), texts.containsAll(listOf("BTC", "0.003")))
    }

    @Test
    fun aDepositsDetailsShowItsAddressAndTransactionAndOpenItsExplorerLink() {
        openWallet("deposited@example.com")
        val user = state.findUser("deposited@example.com")!!
        tap("History")
        tap("BTC")
        assertEquals(R.id.navigation_deposit_details, nav.currentDestination?.id)
        AppStart.idle(2)
        // The opening BTC deposit shows its amount, status and the transaction id made from the
        // user's sid.
        assertTrue(texts.toString(), texts.containsAll(listOf("0.01 BTC", "Confirmed", "open-${user.sid}-1")))

        tap("Open link")
        val chooser = shadowOf(main).nextStartedActivity
        // The app starts a chooser, and the VIEW intent it wraps sits in EXTRA_INTENT.
        val target = chooser.getParcelableExtra<android.content.Intent>(android.content.Intent.EXTRA_INTENT)!!
        assertEquals("https://explorer.example/tx/open-${user.sid}-1", target.data.toString())
    }

    /** The pie charts in [view]'s tree (a Compose root holds its AndroidViews' views). */
    private fun pies(view: View): List<PieChart> = when (view) {
        is PieChart -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { pies(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun theChartLayoutShowsThePieOfTheHoldingsAboveOnePercent() {
        openWallet("walletpie@example.com")
        // The default layout has no pie chart.
        assertTrue(pies(main.window.decorView).isEmpty())
        tap("Change layout")
        tap("Chart")
        AppStart.idle(2)

        // 100,000,000 IRT and 0.01 BTC get slices; the 1.5 USDT (92,250 rial, under 1 %) does not.
        val chart = pies(main.window.decorView).single()
        // single throws unless the chart has exactly one data set.
        val entries = chart.data!!.dataSets.single().entries
        assertEquals(setOf("IRT", "BTC"), entries.map { it.label }.toSet())
        assertEquals(null, chart.description)
        assertFalse(texts.toString(), "USDT" in texts)

        // A touched slice's card shows its share; the rial's own line of rial value is hidden.
        val marker = chart.marker as WalletFragment.WalletMarkerView
        val equivalent = marker.findViewById<View>(R.id.tv_rial_equivalent)
        marker.refreshContent(entries.first { it.label == "BTC" }, null)
        assertTrue(marker.findViewById<android.widget.TextView>(R.id.tv_amount).text.endsWith("%"))
        assertEquals(View.VISIBLE, equivalent.visibility)
        marker.refreshContent(entries.first { it.label == "IRT" }, null)
        assertEquals(View.GONE, equivalent.visibility)
    }

    @Test
    fun anEmptyWalletsChartSaysItIsEmpty() {
        val user = state.addUser("walletpie0@example.com", "Secret-123")
        // With balances cleared and the unconfirmed deposits removed, the chart gets no entries.
        user.available.clear()
        state.wallet.deposits.removeIf { it.sid == user.sid && !it.confirmed }
        openWallet("walletpie0@example.com")
        tap("Change layout")
        tap("Chart")
        AppStart.idle(2)

        val chart = pies(main.window.decorView).single()
        assertEquals(0, chart.data!!.entryCount)
        // The description, null on a chart with holdings, is set only for the empty wallet.
        assertEquals("Your wallet is empty", chart.description?.text)
    }
}
