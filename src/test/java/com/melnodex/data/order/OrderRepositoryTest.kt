/*
 * Places, cancels and lists orders through the order repository, wired from the app's DI modules
 * over an in-memory database, against a shared exchange server that keeps balances and runs a
 * matching book. Each test logs a user in through SessionTest, which also refreshes status data.
 * It then checks the Resource that the repository returns and the server's own state: balances per
 * currency index, resting orders, fills and order statuses. Repository calls run off the main
 * thread through SessionTest.offMain, and result waits for the first state that is not Loading.
 */
package com.melnodex.data.order

import android.content.Context
import androidx.room.Room
import com.google.gson.Gson
import com.melnodex.data.local.AppDatabase
import com.melnodex.data.remote.utils.MelnodexResponseException
import com.melnodex.data.utils.LanguageProvider
import com.melnodex.melnodex.AppStart
import com.melnodex.melnodex.MainApplication
import com.melnodex.melnodex.auth.SessionTest
import com.melnodex.melnodex.di.AppModule
import com.melnodex.melnodex.di.DataModule
import com.melnodex.melnodex.di.NetworkModule
import com.melnodex.melnodex.di.TradeModule
import com.melnodex.server.TradeState
import java.math.BigDecimal
import java.math.BigInteger
import androidx.paging.AsyncPagingDataDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import com.melnodex.melnodex.models.SpecialOrders
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import resource.Resource

/**
 * Orders through the order repository as the app joins it (TradeModule over the app's Retrofit with
 * the logged-in user's token) against the replacement server's matching engine.
 */
@RunWith(RobolectricTestRunner::class)
class OrderRepositoryTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            AppStart.server
        }
    }

    /**
     * Both are getters, so every read goes to the current AppStart values.
     */
    private val app get() = AppStart.context as MainApplication
    private val state get() = AppStart.server.state
    /**
     * Built without allowMainThreadQueries, so Room queries must run off the main thread, which
     * offMain provides.
     */
    private val db = Room.inMemoryDatabaseBuilder(AppStart.context, AppDatabase::class.java).build()
    private val storage = AppModule.localStorage(AppStart.context)
    private val language = object : LanguageProvider {
        override val id = "en"
    }
    private val retrofit = NetworkModule.retrofit(AppStart.context, NetworkModule.okHttpClient(AppStart.context, app.authenticationManager), Gson())
    /**
     * Repositories are built in dependency order: currencies and configs first, then pairs over
     * both, then orders over all three.
     */
    private val currencies = DataModule.currencyRepository(storage, retrofit, db, language)
    private val configs = DataModule.configsRepository(storage, retrofit, db)
    private val pairs = DataModule.pairRepository(retrofit, db, currencies, configs, storage, app.authenticationManager, language, Gson())
    private val orders = TradeModule.orderRepository(retrofit, db, pairs, currencies, configs, language, storage)

    @After
    fun close() = db.close()

    /** Logs [login] in as the log-in screen does, with the status update that follows it. */
    private fun logIn(login: String) = SessionTest.logIn(login).second.user.also {
        SessionTest.offMain { DataModule.statusRepository(storage, retrofit, db, language).loadStatusUpdates() }
    }

    private fun <T> result(flow: kotlinx.coroutines.flow.Flow<Resource<T>>): Resource<T> =
        SessionTest.offMain { flow.first { it !is Resource.Loading } }

    /**
     * compareTo ignores scale, so "6000000" equals "6000000.00"; a null balance counts as zero.
     */
    private fun BigDecimal?.eq(expected: String) = assertEquals(0, (this ?: BigDecimal.ZERO).compareTo(BigDecimal(expected)))

    @Test
    fun aLimitBuyBelowTheMarketRestsWithItsBalanceLockedAndItsCancelGivesTheLockBack() {
        val user = logIn("limit@example.com")
        SessionTest.offMain { currencies.loadCurrencies(); pairs.loadPairs() }

        // A buy of 0.001 on pair 11 at 6000000000 locks 0.001 × 6000000000 = 6000000 of currency
        // 2, which leaves 100000000 − 6000000 = 94000000 available.
        val placed = result(orders.submitLimitOrder(11, BigDecimal("0.001"), BigDecimal("6000000000"), true))
        // The id is turned into a BigInteger because getOrderFlow takes that type and cancelOrder
        // takes its string form.
        val id = BigInteger.valueOf((placed as Resource.Success).data!!.id)

        user.available[2].eq("94000000")
        user.locked[2].eq("6000000")
        assertTrue(state.markets.restingOrders.any { it.id == id.toLong() && it.sid == user.sid && it.isBuy })
        val open = result(orders.getOrderFlow(id, TradeState.LIMIT)).data!!
        assertEquals(TradeState.OPEN, open.statusId)
        assertEquals(11L, open.pair!!.id)

        // The cancel returns the order's id, and the whole 6000000 lock goes back to available.
        assertEquals(id, result(orders.cancelOrder(id.toString())).data)
        user.available[2].eq("100000000")
        user.locked[2].eq("0")
        assertTrue(state.markets.restingOrders.none { it.id == id.toLong() })
        assertEquals(TradeState.CANCELED, result(orders.getOrderFlow(id, TradeState.LIMIT)).data!!.statusId)
    }

    @Test
    fun aMarketBuyFillsAtTheRestingPriceMovingBothUsersBalancesLessTheirLevelsFees() {
        val seller = state.addUser("seller@example.com", "Secret-123")
        // The price is 1000 below the lowest resting ask on pair 11, so the seller's order becomes
        // the best ask and the market buy fills against it alone at that price.
        val price = state.markets.restingOrders.filter { it.pairId == 11L && !it.isBuy }.minOf { it.price } - BigDecimal("1000")
        SessionTest.logIn("seller@example.com")
        result(orders.submitLimitOrder(11, BigDecimal("0.002"), price, false))
        seller.locked[1].eq("0.002")
        // The buyer logs in last, so the market order below is placed in the buyer's session.
        val buyer = logIn("buyer@example.com")

        val bought = result(orders.placeOrder(11, BigDecimal("0.002"), true)).data!!

        // The taker pays 0.35% of what it gets, the maker 0.30%.
        bought.filledAmount.eq("0.002")
        // The buyer pays 0.002 × price in currency 2, with no fee taken on that side.
        buyer.available[2].eq((BigDecimal("100000000") - BigDecimal("0.002") * price).toPlainString())
        // The buyer started with 0.01 of currency 1 and receives 0.002 × 0.9965 = 0.001993, which
        // gives 0.011993.
        buyer.available[1].eq((BigDecimal("0.01") + BigDecimal("0.002") * BigDecimal("0.9965")).toPlainString())
        buyer.locked[2].eq("0")
        seller.locked[1].eq("0")
        // The seller had 0.01 of currency 1, and 0.002 of it was sold, which leaves 0.008.
        seller.available[1].eq("0.008")
        seller.available[2].eq((BigDecimal("100000000") + BigDecimal("0.002") * price * BigDecimal("0.997")).toPlainString())
        assertEquals(0, state.markets.fills.last { it.pairId == 11L }.price.compareTo(price))
        assertTrue(state.trade.turnover(buyer.sid) > BigDecimal.ZERO)
    }

    @Test
    fun aShortBalanceOrAnEmptyAmountIsRefusedAndLocksNothing() {
        val user = logIn("short@example.com")

        // 1 × 6000000000 = 6000000000 is more than the 100000000 available, so the server refuses
        // the order.
        val short = result(orders.submitLimitOrder(11, BigDecimal("1"), BigDecimal("6000000000"), true))
        val empty = result(orders.submitLimitOrder(11, BigDecimal.ZERO, BigDecimal("6000000000"), true))

        assertTrue(short.error is MelnodexResponseException)
        assertTrue(empty.error is MelnodexResponseException)
        // Neither refused order moved anything out of available.
        user.available[2].eq("100000000")
        user.locked[2].eq("0")
    }

    @Test
    fun aStopLimitWaitsForItsStopPriceAndAnOcoCancelsItsTwinWhenOneSideFills() {
        val user = logIn("stops@example.com")
        val last = BigDecimal(state.pairs.first { it.id == 11L }.price)
        // A sell of 0.001 on pair 11. The last price later set to last − 100000000 is what
        // triggers it; the second argument 6 is passed as given.
        val stop = result(orders.submitStopLimitOrder(11, 6, BigDecimal("0.001"), last - BigDecimal("200000000"), last - BigDecimal("100000000"))).data!!
        val oco = result(orders.submitOcoOrder(11, 6, BigDecimal("0.002"), last + BigDecimal("500000000"), last - BigDecimal("300000000"), last - BigDecimal("400000000"))).data!!
        // The stop order is OPEN on the server but not in the book, so nothing can match it before
        // it triggers.
        assertEquals(TradeState.OPEN, state.trade.orders.first { it.id == stop.id }.status)
        assertTrue(state.markets.restingOrders.none { it.id == stop.id })
        // 0.001 for the stop order plus 0.002 for the OCO gives 0.003 of currency 1 locked.
        user.locked[1].eq("0.003")

        // Another user buys through the OCO's limit leg: its stop leg goes.
        val ocoPrice = last + BigDecimal("500000000")
        // The other asks below the OCO's limit price are filled first, so a buy of their total
        // plus 0.002 at that price also takes the whole OCO leg.
        val below = state.markets.restingOrders.filter { it.pairId == 11L && !it.isBuy && it.price < ocoPrice }.sumOf { it.amount }
        state.addUser("ocobuyer@example.com", "Secret-123")
        SessionTest.logIn("ocobuyer@example.com")
        result(orders.submitLimitOrder(11, below + BigDecimal("0.002"), ocoPrice, true))
        assertEquals(TradeState.FILLED, state.trade.orders.first { it.id == oco.id }.status)
        // The OCO's twin leg is the order with the next id.
        assertEquals(TradeState.CANCELED, state.trade.orders.first { it.id == oco.id + 1 }.status)
        // After the OCO fills, only the stop-limit's 0.001 is still locked.
        user.locked[1].eq("0.001")

        // Once the last price reaches the stop price, the next order triggers the stop-limit sell, which fills
        // against the bids at or above its limit price.
        state.pairs.first { it.id == 11L }.price = (last - BigDecimal("100000000")).toPlainString()
        // This order comes from the OCO buyer, who is still logged in, not from the user under
        // test.
        result(orders.submitLimitOrder(11, BigDecimal("0.001"), last + BigDecimal("900000000"), false))
        assertEquals(TradeState.FILLED, state.trade.orders.first { it.id == stop.id }.status)
        user.locked[1].eq("0")
        // 0.01 − 0.002 (OCO leg filled) − 0.001 (stop-limit filled) gives 0.007.
        user.available[1].eq("0.007")
    }

    @Test
    fun theOpenOrdersOfAPairAreTheUsersOpenOrdersOfThatPairNewestFirst() {
        logIn("lists@example.com")
        // Pairs are loaded so that each listed order can be joined to its pair, which the BTC
        // check at the end relies on.
        SessionTest.offMain { currencies.loadCurrencies(); pairs.loadPairs() }
        val first = result(orders.submitLimitOrder(11, BigDecimal("0.001"), BigDecimal("6000000000"), true)).data!!.id
        val second = result(orders.submitLimitOrder(11, BigDecimal("0.001"), BigDecimal("5990000000"), true)).data!!.id
        val other = result(orders.submitLimitOrder(12, BigDecimal("0.01"), BigDecimal("200000000"), true)).data!!.id
        // Cancelling the first order leaves only the second among the open orders on pair 11; the
        // order on pair 12 is filtered out by pair.
        result(orders.cancelOrder(first.toString()))

        val shown = SessionTest.offMain {
            // The update callbacks do nothing because the test only reads the differ's snapshot.
            val differ = AsyncPagingDataDiffer(
                object : DiffUtil.ItemCallback<SpecialOrders>() {
                    override fun areItemsTheSame(old: SpecialOrders, new: SpecialOrders) = old.id == new.id
                    override fun areContentsTheSame(old: SpecialOrders, new: SpecialOrders) = old == new
                },
                object : ListUpdateCallback {
                    override fun onInserted(position: Int, count: Int) {}
                    override fun onRemoved(position: Int, count: Int) {}
                    override fun onMoved(fromPosition: Int, toPosition: Int) {}
                    override fun onChanged(position: Int, count: Int, payload: Any?) {}
                },
                Dispatchers.Main, Dispatchers.IO,
            )
            val scope = CoroutineScope(Dispatchers.IO)
            scope.launch { orders.getSpecialOrders(listOf(11L), listOf(1), scope).collectLatest { differ.submitData(it) } }
            // Waits up to 20 s for the first non-empty snapshot; the extra 500 ms lets later
            // updates arrive before the snapshot is read.
            withTimeout(20_000) { while (differ.snapshot().items.isEmpty()) delay(50) }
            delay(500)
            // Cancelling the scope stops the paging collection started above.
            differ.snapshot().items.also { scope.cancel() }
        }

        assertEquals(listOf(second), shown.map { it.id.toLong() })
        assertTrue(shown.none { it.id.toLong() == other })
        assertEquals("BTC", shown.single().pair!!.base.symbol)
    }

    @Test
    fun aCancelOfTheListedOrdersThatCannotReachTheServerEndsWithItsErrorAndLeavesThemOpen() {
        val user = logIn("cancelfail@example.com")
        val id = result(orders.submitLimitOrder(11, BigDecimal("0.001"), BigDecimal("6000000000"), true)).data!!.id
        // With the server marked down, the cancel cannot reach it; finally restores it so the
        // shared server works for the other tests.
        AppStart.server.down = true
        val cancelled = try {
            result(orders.cancelOrders(listOf(BigInteger.valueOf(id) to TradeState.LIMIT)))
        } finally {
            AppStart.server.down = false
        }

        assertTrue(cancelled is Resource.Error)
        assertEquals(TradeState.OPEN, state.trade.orders.first { it.id == id }.status)
        // The order stays open and its 6000000 stays locked, because the failed cancel changed
        // nothing on the server.
        user.locked[2].eq("6000000")
    }
}
