/*
 * Checks the global currency repository's refresh and cache clearing against a local JSON server
 * with one currency and an in-memory database. refreshGlobalCurrencies is collected to completion
 * with a last fetch time two hours back. storedRows counts rows across the list table and the
 * change-percent table, so one currency with one change percent gives 2. The clear test expects
 * clearCache to empty both tables and the next refresh to fetch again.
 */
package com.melnodex.data.currency.global

import android.content.Context
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.melnodex.data.local.AppDatabase
import com.melnodex.data.remote.JsonServer
import com.melnodex.data.userinteracttoggles.DefaultUserInteractTogglesRepository
import com.melnodex.data.utils.LanguageProvider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import resource.Resource
import retrofit2.create

@RunWith(RobolectricTestRunner::class)
class DefaultGlobalCurrencyRepositoryTest {

    /**
     * One currency with one change percent, so a full store writes one list row and one change
     * row.
     */
    private val list = """{"status":0,"payload":{"data":[{"id":1,"rank":1,"btc_price":1.0,"pair_id":null,
        |"currency_id":3,"usd_price":65000.5,"en_name":"Bitcoin","fa_name":"بیت‌کوین","symbol":"BTC","icon":"btc.png",
        |"daily_trading_volume":"30B","daily_trading_volume_value":3.0E10,"circulation_supply":"19M",
        |"circulation_supply_value":1.9E7,"total_supply":"21M","market_cap":"1.2T","market_cap_value":1.2E12,
        |"likes_count":5,"dislikes_count":1,"views_count":90,"comments_count":7,
        |"change_percents":[{"id":11,"title_en":"Daily","title_fa":"روزانه","value":2.5}]}]}}""".trimMargin()
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val db = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).allowMainThreadQueries().build()
    private val server = JsonServer(mapOf("global-currencies/list" to list))
    private val repository = server.retrofit().let {
        DefaultGlobalCurrencyRepository(
            it.create(),
            DefaultUserInteractTogglesRepository(it.create(), it.create(), db.userInteractToggleDao),
            db.globalCurrencyDao,
            object : LanguageProvider {
                override val id = "en"
            },
        )
    }
    /**
     * This is a getter, so each use reads the clock afresh: two hours is 2 × 60 × 60 × 1000 =
     * 7,200,000 ms before now.
     */
    private val twoHoursAgo get() = System.currentTimeMillis() - 2 * 60 * 60 * 1000L

    @After
    fun close() {
        db.close()
        server.close()
    }

    /**
     * Summing two subqueries gives one number for both tables; moveToFirst is needed before getInt
     * can read the single result row.
     */
    private fun storedRows() = db.query(
        "SELECT (SELECT COUNT(*) FROM global_currency_list_part) + (SELECT COUNT(*) FROM global_currency_change_percent)", null,
    ).use { it.moveToFirst(); it.getInt(0) }

    /** The start path collects the refresh to its end and only then saves the fetch time. */
    @Test
    fun refreshGlobalCurrenciesStoresTheListAndCompletes() = runBlocking {
        // toList collects until the flow completes, so a refresh that never completes would hang
        // the test.
        val emitted = repository.refreshGlobalCurrencies(Int.MAX_VALUE, twoHoursAgo).toList()
        assertTrue(emitted.last() is Resource.Success)
        val stored = db.globalCurrencyDao.getAllCurrenciesFlow().first().single()
        // dailyChange comes from the change percent of 2.5 in the list's one entry.
        assertEquals(listOf(1L, "Bitcoin", "BTC", 2.5F), stored.run { listOf(id, nameEn, symbol, dailyChange) })
        assertEquals(2, storedRows())
    }

    /** Logout clears the cache; the next start refresh must fetch again although the last fetch is recent. */
    @Test
    fun clearCacheEmptiesTheTablesAndLetsTheNextRefreshFetch() = runBlocking {
        repository.refreshGlobalCurrencies(Int.MAX_VALUE, twoHoursAgo).toList()
        repository.clearCache()
        assertEquals(0, storedRows())
        // The same fetch time is passed again, so the rows coming back show that an emptied cache
        // leads to a fetch even though the last fetch was recent.
        repository.refreshGlobalCurrencies(Int.MAX_VALUE, twoHoursAgo).toList()
        assertEquals(2, storedRows())
    }
}
