/*
 * Tests that the home repository ranks pairs from the pair data stored in an in-memory Room
 * database. Each test builds currency and pair repositories over that database, a shared
 * preferences store and a Retrofit service, loads currencies and then pairs, and only afterwards
 * builds the home repository over the same database and storage. Gainers, losers and top volume
 * are read as the first value of their flows. The last test swaps the JSON server for the exchange
 * server, so the rankings follow that server's live state.
 */
package com.melnodex.data.home

import android.accounts.AccountManager
import android.content.Context
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.google.gson.Gson
import com.melnodex.data.configs.DefaultConfigurationsRepository
import com.melnodex.data.currency.DefaultCurrencyRepository
import com.melnodex.data.currency.DefaultPairsRepository
import com.melnodex.data.local.AppDatabase
import com.melnodex.data.local.SharedPreferencesAdapter
import com.melnodex.data.remote.JsonServer
import com.melnodex.data.utils.LanguageProvider
import com.melnodex.melnodex.auth.AuthConstants
import com.melnodex.melnodex.auth.MainAuthenticationManager
import com.melnodex.melnodex.prefs.AppPreferenceManager
import com.melnodex.melnodex.di.NetworkModule
import com.melnodex.melnodex.prefs.ProtectedActionKeys
import com.melnodex.server.ExchangeServer
import okhttp3.OkHttpClient
import android.os.Looper
import java.time.Duration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import org.robolectric.Shadows.shadowOf
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import retrofit2.create

/** The home tab's rankings, read from the pairs the start screen stored. */
@RunWith(RobolectricTestRunner::class)
class DefaultHomeRepositoryTest {

    /**
     * Two currencies, ids 1 and 2, used as base and quote by every pair below; trimMargin strips
     * the leading "|" from the second line.
     */
    private val currencies = """{"status":0,"payload":[{"id":1,"name_en":"Bitcoin","name_fa":"Bitcoin","symbol":"BTC","show_precision":8,"international_price":"1","crypto_box":false},
        |{"id":2,"name_en":"Tether","name_fa":"Tether","symbol":"USDT","show_precision":2,"international_price":"1","crypto_box":false}]}""".trimMargin()
    /**
     * Each entry is a pair id and "change,baseVolume,quoteVolume". Pair 5 has change 2.5 and quote
     * volume 900, pair 6 has -4 and 300, and pair 7 has 1 and 600. Base volumes order them
     * differently (7, 6, 5), so the volume test shows that quote volume is what ranks.
     */
    private val pairs = listOf(5 to "2.5,10,900", 6 to "-4,20,300", 7 to "1,30,600").joinToString(",", """{"status":0,"payload":[""", "]}") {
        // The change goes into the JSON as a bare number, and both volumes go in as strings.
        val (change, base, quote) = it.second.split(",")
        """{"id":${it.first},"base_id":1,"quote_id":2,"buy":"1","sell":"1","price":"1","price_step":"1","amount_step":"1",
        |"stats":{"daily":{"change_percent":$change,"base_volume":"$base","quote_volume":"$quote"}}}""".trimMargin()
    }
    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * allowMainThreadQueries lets DAO calls made inside runBlocking on the test thread pass Room's
     * main-thread check.
     */
    private val db = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).allowMainThreadQueries().build()
    private val storage = SharedPreferencesAdapter(context.getSharedPreferences("kv", Context.MODE_PRIVATE))
    /**
     * Only these two paths are answered; any other request gets a 404.
     */
    private val server = JsonServer(mapOf("currencies/list" to currencies, "pairs/list" to pairs))

    /**
     * By default the repository uses the JSON server; the exchange-server test passes the app's
     * own Retrofit instead.
     */
    private fun repository(retrofit: Retrofit = server.retrofit()) = retrofit.let {
        val language = object : LanguageProvider {
            override val id = "en"
        }
        // Each create() call takes its service interface from the constructor parameter type.
        val currencyRepo = DefaultCurrencyRepository(it.create(), it.create(), storage, db.currencyDao, language)
        val pairRepo = DefaultPairsRepository(
            it.create(), it.create(), db.pairDao, currencyRepo,
            DefaultConfigurationsRepository(storage, it.create(), it.create(), it.create(), db.melnodexChartPairDao),
            storage, storage, db.orderBookDao,
            MainAuthenticationManager(AccountManager.get(context), AuthConstants(context), AppPreferenceManager(context, ProtectedActionKeys())),
            language, db.pairSearchDao, db.currencyDao, Gson(),
        )
        // Currencies are loaded before pairs because the pair repository is built on the currency
        // repository. Both loads finish before the home repository exists, so its rankings start
        // from a filled pair table.
        runBlocking {
            currencyRepo.loadCurrencies()
            pairRepo.loadPairs()
        }
        DefaultHomeRepository(it.create(), it.create(), it.create(), pairRepo, db.homeDao, storage, language)
    }

    @After
    fun close() {
        db.close()
        server.close()
    }

    @Test
    fun gainersAndLosersRankStoredPairsByDailyChange() = runBlocking {
        val home = repository()
        // Sorting by change from highest to lowest gives 5 (2.5), 7 (1) and 6 (-4); losers are the
        // reverse order.
        assertEquals(listOf(5L, 7L, 6L), home.getGainers().first().map { it.id })
        assertEquals(listOf(6L, 7L, 5L), home.getLosers().first().map { it.id })
    }

    /** The volume tab shows each pair's volume and change from its stats. */
    @Test
    fun topVolumeRanksStoredPairsByQuoteVolumeWithTheirStats() = runBlocking {
        val top = repository().getTopVolume().first()
        // Sorting by quote volume from highest to lowest gives 5 (900), 7 (600) and 6 (300).
        assertEquals(listOf(5L, 7L, 6L), top.map { it.id })
        // Pair 5's stats keep its base volume "10" and its change 2.5 from the served JSON.
        assertEquals(listOf("10", 2.5f), top.first().stats!!.run { listOf("$baseVolume", changePercent) })
    }

    /** Against the replacement server: a pair whose price jumps leads the gainers and the trends. */
    @Test
    fun rankingsFollowTheReplacementServersPrices() = runBlocking {
        // use closes the exchange server even when an assertion fails.
        ExchangeServer().use { exchange ->
            exchange.state.pairs.first { it.id == 13L }.price = "70000"
            // The base URL property is set before NetworkModule builds the Retrofit, so the
            // repositories talk to this exchange server.
            System.setProperty(NetworkModule.BASE_URL_PROPERTY, exchange.baseUrl)
            val home = repository(NetworkModule.retrofit(context, OkHttpClient(), Gson()))
            // Pair 13 comes first because its price was raised to 70000; the remaining order comes
            // from the server's own state.
            assertEquals(listOf(13L, 11L, 14L, 12L, 15L), home.getGainers().first().map { it.id })
            // The stored trend list is announced on the main looper, which this test holds: run it while waiting.
            val trends = async(Dispatchers.IO) { home.getTrends().first { it.isNotEmpty() } }
            // The main looper is advanced in 20 ms steps until the async read of the trends
            // completes.
            while (trends.isActive) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            assertEquals(listOf(13L, 11L, 15L, 12L, 14L), trends.await().map { it.id })
        }
    }
}
