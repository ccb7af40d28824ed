/*
 * Logs a user in through the session helper, opens the dashboard and follows its Transactions
 * button to the all-transactions screen, then reads the rows' descriptions. Filters are applied by
 * writing a pair of coin list and filter items under "filterType" in the current back-stack
 * entry's saved state, which the screen picks up and narrows the list with. The second test sends
 * the activity to the background and back twice. It then compares the server's recorded requests
 * before and after to show that the list isn't asked for again.
 */
package com.melnodex.melnodex.ui.wallet.transactions

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.melnodex.melnodex.AppStart
import com.melnodex.melnodex.R
import com.melnodex.melnodex.auth.SessionTest
import com.melnodex.melnodex.models.Currency
import com.melnodex.melnodex.models.FilterItem
import com.melnodex.melnodex.ui.dashboard.DashboardTest
import com.melnodex.melnodex.ui.mainActivity.MainActivity
import com.melnodex.server.WalletState
import java.math.BigDecimal
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** All transactions from the dashboard's Transactions entry, filtered by coin, over the replacement server. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1600dp")
class TransactionsTest {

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

    @After
    fun close() {
        ShadowDialog.getShownDialogs().forEach { it.dismiss() }
        screen?.pause()?.stop()?.destroy()
        AppStart.idle(1)
    }

    /**
     * The fragment the nav host currently shows; the non-null assertion fails the test if the host
     * has no primary fragment.
     */
    private fun shown(): Fragment =
        (main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).childFragmentManager.primaryNavigationFragment!!

    /** The rows' first texts (each transaction's description), once [count] rows show. */
    private fun rows(count: Int): List<String> {
        // Polls at most 30 times, one AppStart.idle(1) each, until both the adapter and the
        // laid-out children number [count]. The tall screen qualifier gives the rows room to be
        // laid out.
        var list: RecyclerView? = null
        for (i in 1..30) {
            list = shown().view?.findViewById(R.id.list)
            if (list?.adapter?.itemCount == count && list.childCount == count) break
            AppStart.idle(1)
        }
        // Fails here when the list never settled at [count] rows within the 30 steps.
        assertEquals(count, list?.childCount)
        // Sorted so the assertions don't depend on the list's order: for example, the four rows
        // come back as Deposit, Deposit, Trade, Withdrawal.
        return (0 until count).map { list!!.getChildAt(it).findViewById<TextView>(R.id.tvSymbol).text.toString() }.sorted()
    }

    @Test
    fun theDashboardsTransactionsListTheUsersDepositsWithdrawalsAndTradesAndTheFiltersNarrowThem() {
        SessionTest.logIn("tx22@example.com")
        val user = state.findUser("tx22@example.com")!!
        val now = System.currentTimeMillis()
        // Besides the opening deposits of rial and BTC: a rial withdrawal and a BTC trade.
        state.wallet.transactions += WalletState.Transaction(state.wallet.newId(), user.sid, 2L, BigDecimal("-5000000"),
            BigDecimal("95000000"), 2, now, null, "Withdrawal")
        // Currency 1 is BTC, so the BTC filter below keeps this trade and the opening BTC deposit,
        // giving rows(2) of Deposit and Trade.
        state.wallet.transactions += WalletState.Transaction(state.wallet.newId(), user.sid, 1L, BigDecimal("0.002"),
            BigDecimal("0.012"), 3, now, null, "Trade")
        screen = DashboardTest.openDashboard()
        main.findViewById<View>(R.id.btnGoToTransactions).performClick()
        AppStart.idle(2)
        assertEquals(R.id.navigation_all_transactions, nav.currentDestination?.id)
        // Two opening deposits plus the two transactions added above.
        assertEquals(listOf("Deposit", "Deposit", "Trade", "Withdrawal"), rows(4))

        // BTC, as the filter sheet hands a chosen coin back: its deposit and its trade.
        val btc = Currency(1, "Bitcoin", "BTC", 8, null, null, null, null, null, false)
        // Writing under "filterType" in the current entry's saved state is how the screen receives
        // a result from the filter sheet.
        nav.currentBackStackEntry!!.savedStateHandle["filterType"] = Pair(listOf(btc), emptyList<FilterItem>())
        assertEquals(listOf("Deposit", "Trade"), rows(2))

        // The toolbar's filter opens the shared sheet.
        shown().view!!.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.menu_filter, 0)
        AppStart.idle(2)
        assertEquals(R.id.navigation_filter_dialog, nav.currentDestination?.id)
    }

    @Test
    fun leavingAndReturningToTheAppKeepsTheFilteredListWithoutLoadingItAgain() {
        SessionTest.logIn("tx17@example.com")
        screen = DashboardTest.openDashboard()
        main.findViewById<View>(R.id.btnGoToTransactions).performClick()
        AppStart.idle(2)
        val btc = Currency(1, "Bitcoin", "BTC", 8, null, null, null, null, null, false)
        nav.currentBackStackEntry!!.savedStateHandle["filterType"] = Pair(listOf(btc), emptyList<FilterItem>())
        assertEquals(listOf("Deposit"), rows(1))

        // The app goes to the background and comes back, twice: the list stays as it is.
        val requests = AppStart.server.requests.size
        repeat(2) {
            // Pause and stop, then start and resume, as when the app goes to the background and
            // returns.
            screen!!.pause().stop()
            AppStart.idle(1)
            screen!!.start().resume()
            AppStart.idle(2)
        }
        // Only transaction-list loads are compared; other requests made on resuming don't fail the
        // test.
        assertEquals(emptyList<String>(), AppStart.server.requests.drop(requests).filter { it == "POST wallet/transactions" })
        assertEquals(listOf("Deposit"), rows(1))

        // A filter chosen after that still reaches the list: no coin, both opening deposits.
        nav.currentBackStackEntry!!.savedStateHandle["filterType"] = Pair(emptyList<Currency>(), emptyList<FilterItem>())
        assertEquals(listOf("Deposit", "Deposit"), rows(2))
    }
}
