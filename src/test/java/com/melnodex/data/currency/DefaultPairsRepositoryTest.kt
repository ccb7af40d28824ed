/*
 * Checks the pairs repository against local JSON servers and an in-memory database. loadPairs
 * stores the sent pairs, and a failed load throws and leaves them stored. A pair's risk statement
 * is offered again when the server raises its version, but not after it is accepted. repository()
 * wires the pairs repository with currency and configuration repositories and shared storage, all
 * over one server. Repositories built by separate calls share the database and preferences, so an
 * acceptance made through one is seen by the next.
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
import com.melnodex.data.remote.JsonServer
import com.melnodex.data.utils.LanguageProvider
import com.melnodex.melnodex.auth.AuthConstants
import com.melnodex.melnodex.auth.MainAuthenticationManager
import com.melnodex.melnodex.prefs.AppPreferenceManager
import com.melnodex.melnodex.prefs.ProtectedActionKeys
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.create

@RunWith(RobolectricTestRunner::class)
class DefaultPairsRepositoryTest {

    /**
     * Prices and steps are strings so they parse to exact decimals, and the daily change sits in a
     * nested stats object.
     */
    private val pairs = """{"status":0,"payload":[{"id":5,"base_id":1,"quote_id":2,"buy":"65000.5","sell":"64990",
        |"price":"65000","price_precision":1,"price_step":"0.1","amount_step":"0.0001",
        |"stats":{"daily":{"change_percent":2.5}}}]}""".trimMargin()
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val db = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).allowMainThreadQueries().build()
    private val storage = SharedPreferencesAdapter(context.getSharedPreferences("kv", Context.MODE_PRIVATE))
    private val servers = mutableListOf<JsonServer>()

    /**
     * Every repository built here uses the same server, and the server is kept so close() can shut
     * it.
     */
    private fun repository(bodies: Map<String, String>) = JsonServer(bodies).also { servers += it }.retrofit().let {
        val language = object : LanguageProvider {
            override val id = "fa"
        }
        DefaultPairsRepository(
            it.create(), it.create(), db.pairDao,
            DefaultCurrencyRepository(it.create(), it.create(), storage, db.currencyDao, language),
            DefaultConfigurationsRepository(storage, it.create(), it.create(), it.create(), db.melnodexChartPairDao),
            storage, storage, db.orderBookDao,
            MainAuthenticationManager(AccountManager.get(context), AuthConstants(context), AppPreferenceManager(context, ProtectedActionKeys())),
            language, db.pairSearchDao, db.currencyDao, Gson(),
        )
    }

    @After
    fun close() {
        db.close()
        servers.forEach { it.close() }
    }

    @Test
    fun loadPairsStoresThePairsTheServerSends() = runBlocking {
        repository(mapOf("pairs/list" to pairs)).loadPairs()
        // single() requires exactly one stored pair, and .pair takes the pair row out of the
        // combined result.
        val stored = db.pairDao.getAllPairs().first().single().pair
        // Decimals are compared as text, so 65000.5 and 64990 must keep the scale they were sent
        // with.
        assertEquals(
            listOf(5L, 1L, 2L, "65000.5", "64990", 1, 2.5f, "0.1", "0.0001"),
            stored.run { listOf(id, baseCurrencyId, quoteCurrencyId, "$buy", "$sell", pricePrecision, changePercent, "$priceStep", "$amountStep") },
        )
    }

    /** The code does not swallow a failed fetch: it reaches the caller (the start screen catches it) and the stored pairs stay. */
    @Test
    fun loadPairsPassesAFailedFetchOnAndKeepsStoredPairs() = runBlocking {
        repository(mapOf("pairs/list" to pairs)).loadPairs()
        // assertThrows takes a plain lambda, so the inner runBlocking is needed to call the
        // suspend load inside it.
        assertThrows(Exception::class.java) { runBlocking { repository(emptyMap()).loadPairs() } }
        assertEquals(listOf(5L), db.pairDao.getAllPairs().first().map { it.pair.id })
    }

    /** A risk statement accepted again after the server raised its version is not asked for on the next visit. */
    @Test
    fun aRiskStatementAcceptedAtItsRaisedVersionIsNotAskedForAgain() = runBlocking {
        // Each call builds a repository whose server answers with the given version, sharing
        // storage with the others.
        fun risk(version: Int) = repository(mapOf("pairs/5/risk" to """{"status":0,"payload":{"title":"Risks","version":$version,"need_to_show":true}}"""))
        val first = risk(1)
        // One emission, not accepted, means the dialog is to be shown for version 1.
        assertEquals(listOf(false), first.showPairRiskDialog(5).toList().map { it.data?.isAccepted })
        first.updatePairFlag(5)
        // After updatePairFlag the flow completes without emitting, so nothing is shown.
        assertEquals(emptyList<Any>(), first.showPairRiskDialog(5).toList())
        val raised = risk(2)
        // With version 2 the earlier acceptance no longer counts, and the dialog is offered again.
        assertEquals(listOf(false), raised.showPairRiskDialog(5).toList().map { it.data?.isAccepted })
        raised.updatePairFlag(5)
        // Acceptance at version 2 is remembered as well, so a raised version brings one new prompt
        // and no more.
        assertEquals(emptyList<Any>(), raised.showPairRiskDialog(5).toList())
    }
}
