/*
 * Runs the pairs and favourite repositories against an exchange server that holds its own market
 * state. The order-book test adds a resting order at the best bid to check that equal prices are
 * summed, and the trades test compares the fills with the server's list. The favourite test checks
 * that a logged-out choice goes only to the local table. Suspend waits are bounded by withTimeout,
 * and the favourite test polls the DAO until the write shows.
 */
package com.melnodex.data.currency

import android.accounts.AccountManager
import android.content.Context
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.google.gson.Gson
import com.melnodex.data.configs.DefaultConfigurationsRepository
import com.melnodex.data.local.AppDatabase
import com.melnodex.data.local.SharedPreferencesAdapter
import com.melnodex.data.utils.LanguageProvider
import com.melnodex.data.remote.utils.MelnodexResponseGsonConverterFactory
import com.melnodex.melnodex.auth.AuthConstants
import com.melnodex.melnodex.auth.MainAuthenticationManager
import com.melnodex.melnodex.prefs.AppPreferenceManager
import com.melnodex.melnodex.prefs.ProtectedActionKeys
import com.melnodex.server.ExchangeServer
import java.math.BigDecimal
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import resource.Resource
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.create

/** The pairs' order books and trades, and favourites kept while logged out, over the replacement server. */
@RunWith(RobolectricTestRunner::class)
class MarketBooksTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val db = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).allowMainThreadQueries().build()
    private val storage = SharedPreferencesAdapter(context.getSharedPreferences("kv", Context.MODE_PRIVATE))
    private val server = ExchangeServer()
    /**
     * Retrofit is built on the exchange server's base URL with the app's response converter
     * factory, which is given both the Gson instance and a plain Gson converter factory.
     */
    private val retrofit: Retrofit = Gson().let { gson ->
        Retrofit.Builder().baseUrl(server.baseUrl)
            .addConverterFactory(MelnodexResponseGsonConverterFactory(gson, GsonConverterFactory.create(gson))).build()
    }
    /**
     * The manager reads the platform account store; no account is added in these tests, so the
     * favourite test runs logged out.
     */
    private val authManager = MainAuthenticationManager(AccountManager.get(context), AuthConstants(context), AppPreferenceManager(context, ProtectedActionKeys()))
    private val language = object : LanguageProvider {
        override val id = "en"
    }
    private val pairs = DefaultPairsRepository(
        retrofit.create(), retrofit.create(), db.pairDao,
        DefaultCurrencyRepository(retrofit.create(), retrofit.create(), storage, db.currencyDao, language),
        DefaultConfigurationsRepository(storage, retrofit.create(), retrofit.create(), retrofit.create(), db.melnodexChartPairDao),
        storage, storage, db.orderBookDao, authManager, language, db.pairSearchDao, db.currencyDao, Gson(),
    )

    @After
    fun close() {
        db.close()
        server.close()
    }

    @Test
    fun orderBookSumsTheRestingOrdersOfEachPriceWithTheBestPricesNearestTheSpread() = runBlocking {
        val resting = server.state.markets.restingOrders
        // The highest buy price on pair 11 is the best bid, the one nearest the spread.
        val bestBid = resting.filter { it.pairId == 11L && it.isBuy }.maxOf { it.price }
        // A second order at that price, with id 99 and amount 0.5, makes the book's top bid a sum
        // of at least two orders.
        resting += resting.first { it.pairId == 11L && it.isBuy && it.price == bestBid }.copy(id = 99, amount = BigDecimal("0.5"))

        // Earlier emissions may be Loading; first waits for a Success, and the timeout stops the
        // test if none comes within 20 seconds.
        val book = withTimeout(20_000) { pairs.getOrderBook(11, 10).first { it is Resource.Success }.data!! }

        val bids = book.filter { it.isBuy }
        val asks = book.filterNot { it.isBuy }
        // Bids must run from the highest price down and asks from the lowest up, so the first of
        // each is nearest the spread.
        assertEquals(bids.map { it.price }.sortedDescending(), bids.map { it.price })
        assertEquals(asks.map { it.price }.sorted(), asks.map { it.price })
        // A top bid below the top ask means the book does not cross.
        assertTrue(bids.first().price < asks.first().price)
        assertEquals(0, bids.first().price.compareTo(bestBid))
        // The top bid's amount must equal the sum of all resting buys at the best price, the added
        // 0.5 included.
        assertEquals(resting.filter { it.pairId == 11L && it.isBuy && it.price == bestBid }.sumOf { it.amount }.compareTo(bids.first().amount), 0)
    }

    @Test
    fun tradesListThePairsFillsNewestFirst() = runBlocking {
        val trades = withTimeout(20_000) {
            // The flow may first emit an empty Success, so the condition waits for one that holds
            // trades.
            pairs.getOrderBookTradeItems(12).first { it is Resource.Success && !it.data.isNullOrEmpty() }.data!!
        }
        // Sorting the server's fills for pair 12 by time, newest first, gives the order the trades
        // list must have.
        val fills = server.state.markets.fills.filter { it.pairId == 12L }.sortedByDescending { it.time }
        // stripTrailingZeros makes 1.50 and 1.5 compare equal, since BigDecimal equality counts
        // scale.
        assertEquals(fills.map { it.amount.stripTrailingZeros() }, trades.map { it.amount.stripTrailingZeros() })
        // Each trade's type must be the text buy or sell, matching its fill's side.
        assertEquals(fills.map { if (it.isBuy) "buy" else "sell" }, trades.map { it.type })
    }

    @Test
    fun aFavouriteChosenLoggedOutIsKeptOnTheDeviceAndMarksThePair() = runBlocking {
        // Pairs are loaded first so the marked list below has rows to carry the favourite flag.
        pairs.loadPairs()
        val favourites = DefaultFavPairRepository(db.favPairsDao, retrofit.create(), authManager)

        favourites.setFavorite(12, true)
        // The row may be written after setFavorite returns, so the test polls the table every 50
        // ms for up to 10 seconds.
        withTimeout(10_000) { while (db.favPairsDao.getFavPairs().isEmpty()) Thread.sleep(50) }
        // The single stored row is pair 12 with isPrivate set.
        assertEquals(listOf(12L to true), db.favPairsDao.getFavPairs().map { it.pairId to it.isPrivate })
        val marked = pairs.getAllPairsWithAsset(false).first { it is Resource.Success && !it.data.isNullOrEmpty() }.data!!
        assertEquals(listOf(12L), marked.filter { it.isFavorite }.map { it.id })
        // The server logged no favourite POST, so the choice stayed on the device.
        assertTrue(server.requests.none { it.startsWith("POST fav-pairs") })

        favourites.setFavorite(12, false)
        // Unsetting the favourite removes the row, and the wait ends once the table is empty.
        withTimeout(10_000) { while (db.favPairsDao.getFavPairs().isNotEmpty()) Thread.sleep(50) }
    }
}
