/*
 * Checks that the currency repository's loadCurrencies saves the server's list into Room and keeps
 * it when a later fetch fails. Each call to repository() starts a new JSON server, kept in a list
 * so close() can shut them all. Every repository shares one in-memory database and a Farsi
 * language provider.
 */
package com.melnodex.data.currency

import android.content.Context
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.melnodex.data.local.AppDatabase
import com.melnodex.data.local.SharedPreferencesAdapter
import com.melnodex.data.remote.JsonServer
import com.melnodex.data.utils.LanguageProvider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.create

@RunWith(RobolectricTestRunner::class)
class DefaultCurrencyRepositoryTest {

    /**
     * trimMargin strips the leading | from the continuation line; the one currency carries both
     * names so the stored row can be checked for each.
     */
    private val currencies = """{"status":0,"payload":[{"id":1,"name_en":"Bitcoin","name_fa":"بیت‌کوین","symbol":"BTC",
        |"show_precision":8,"international_price":"65000.5","crypto_box":false}]}""".trimMargin()
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val db = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).allowMainThreadQueries().build()
    private val servers = mutableListOf<JsonServer>()

    private fun repository(bodies: Map<String, String>) = JsonServer(bodies).also { servers += it }.retrofit().let {
        DefaultCurrencyRepository(
            it.create(), it.create(), SharedPreferencesAdapter(context.getSharedPreferences("kv", Context.MODE_PRIVATE)),
            db.currencyDao, object : LanguageProvider {
                override val id = "fa"
            },
        )
    }

    @After
    fun close() {
        db.close()
        servers.forEach { it.close() }
    }

    @Test
    fun loadCurrenciesStoresBothNamesOfEachCurrency() = runBlocking {
        repository(mapOf("currencies/list" to currencies)).loadCurrencies()
        // single() fails unless exactly one row is stored for the one currency sent.
        val stored = db.currencyDao.getCurrenciesFlow("fa").first().single()
        assertEquals(listOf(1L, "Bitcoin", "بیت‌کوین", "BTC", 8, "65000.5"), stored.run { listOf(id, nameEn, nameFa, symbol, showPrecision, internationalPrice) })
    }

    /** The start screen awaits loadCurrencies with the other loads: a failed fetch must not throw nor drop what is stored. */
    @Test
    fun loadCurrenciesSwallowsAFailedFetchAndKeepsStoredCurrencies() = runBlocking {
        repository(mapOf("currencies/list" to currencies)).loadCurrencies()
        // The empty map gives this server no body, so this load fails; the call must return
        // normally for the test to reach the assertion.
        repository(emptyMap()).loadCurrencies()
        // Reading in English shows that the row kept by the first load survives with its English
        // name.
        assertEquals(listOf("Bitcoin"), db.currencyDao.getCurrencyEntities("en").map { it.nameEn })
    }
}
