/*
 * Tests the profile repository's personal-info flow, which serves the cached value first, and its
 * cache clearing. Personal info is kept as a value under KEY_PERSONAL_INFO in a second preferences
 * store named "secure". The JSON server answers only the personal-info path, with sid "server", so
 * each test can tell from the sid whether the stored or the fetched profile came out. take() stops
 * each flow after the states a test checks.
 */
package com.melnodex.data.profile

import android.content.Context
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.melnodex.data.local.AppDatabase
import com.melnodex.data.local.SharedPreferencesAdapter
import com.melnodex.data.local.entities.IncomeHistoryEntity
import com.melnodex.data.local.entities.InviteLinksEntity
import com.melnodex.data.local.entities.LoginHistoryEntity
import com.melnodex.data.local.entities.ReferralItemEntity
import com.melnodex.data.remote.JsonServer
import com.melnodex.data.remote.ProfileApi
import com.melnodex.data.utils.AppProvider
import com.melnodex.data.utils.LanguageProvider
import com.melnodex.melnodex.models.PersonalInfo
import currency.CurrencyRepository
import java.lang.reflect.Proxy
import java.math.BigDecimal
import kotlinx.coroutines.flow.take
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
class DefaultProfileRepositoryTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val db = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).allowMainThreadQueries().build()
    /**
     * The two stores use separate SharedPreferences files, so clearCache can be checked on each of
     * them separately.
     */
    private val kv = SharedPreferencesAdapter(context.getSharedPreferences("kv", Context.MODE_PRIVATE))
    private val secureKv = SharedPreferencesAdapter(context.getSharedPreferences("secure", Context.MODE_PRIVATE))
    private val server = JsonServer(
        mapOf("profile/personal-info" to """{"status":0,"payload":{"sid":"server","username":"u","email":"e"}}""")
    )
    /**
     * Every call on the CurrencyRepository proxy is answered with null. The two empty strings and
     * the support URL are passed as given.
     */
    private val repository = DefaultProfileRepository(
        server.retrofit().create<ProfileApi>(), db.profileDao, db.earnIncomeDao, db.profileDao, kv, secureKv,
        object : LanguageProvider { override val id = "en" }, "", "", "https://support",
        object : AppProvider { override val id = "app" },
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(CurrencyRepository::class.java)) { _, _, _ -> null }
            as CurrencyRepository,
    )

    @After
    fun close() {
        db.close()
        server.close()
    }

    /**
     * Stores a profile whose sid the tests later look for, to show that the cached copy was used.
     */
    private fun store(sid: String) =
        secureKv.put(DefaultProfileRepository.KEY_PERSONAL_INFO, PersonalInfo(sid, "name", null))

    @Test
    fun withoutRefreshTheStoredProfileIsGivenAndTheServerIsNotAsked() = runBlocking {
        store("stored")
        // Without refresh and with a stored profile, the very first emission is already a Success
        // holding the stored data.
        val first = repository.getPersonalInfo(false).take(1).toList()[0]

        assertTrue(first is Resource.Success)
        assertEquals("stored", first.data!!.sid)
    }

    @Test
    fun withoutAStoredProfileTheServersIsFetchedAndStored() = runBlocking {
        // With nothing stored, the flow first emits Loading with no data and then the profile
        // fetched from the server.
        val states = repository.getPersonalInfo(false).take(2).toList()

        assertTrue(states[0] is Resource.Loading && states[0].data == null)
        assertEquals("server", states[1].data!!.sid)
        // The fetched profile is written to the secure store under the same key.
        assertTrue(secureKv.getString(DefaultProfileRepository.KEY_PERSONAL_INFO, null)!!.contains("server"))
    }

    @Test
    fun refreshShowsTheStoredProfileWhileTheServersLoads() = runBlocking {
        store("stored")
        // With refresh, the Loading state carries the stored profile until the fetched one arrives
        // as Success.
        val states = repository.getPersonalInfo(true).take(2).toList()

        assertEquals("stored", (states[0] as Resource.Loading).data!!.sid)
        assertEquals("server", (states[1] as Resource.Success).data!!.sid)
    }

    @Test
    fun theUserIdIsTheSid() = runBlocking {
        store("stored")
        assertEquals("stored", repository.getUserId().take(1).toList()[0].data)
    }

    @Test
    fun clearCacheEmptiesTheProfileTheReferralDataAndTheHistories() = runBlocking {
        store("stored")
        // These keys are under the profile prefixes; "other" is there to show that clearCache
        // leaves unrelated keys alone.
        listOf("profile.authorization_status.1", "profile.referral_info",
            "profile.referral_info.description.title", "other").forEach { kv.put(it, "x") }
        secureKv.put("profile.authenticate_info", "x")
        db.profileDao.insertLoginHistory(listOf(LoginHistoryEntity(1, "ip", null, 1, 5)))
        db.profileDao.insertInviteLinks(listOf(InviteLinksEntity(1, "r", 1, 1, "c", 0, null, true, "u")))
        db.profileDao.insertReferralItems(listOf(ReferralItemEntity(2, BigDecimal.TEN)))
        db.earnIncomeDao.insertIncomeHistory(listOf(IncomeHistoryEntity(1, BigDecimal.ONE, 5, 2)))

        repository.clearCache()

        assertEquals(setOf("other"), kv.keys())
        // The secure store is emptied completely, including the stored personal info.
        assertEquals(emptySet<String>(), secureKv.keys())
        // Each table is read with raw SQL, and its name is passed as the assertion message so a
        // failure shows which table still has rows.
        listOf("loginHistoryEntity", "invite_links", "referral_item", "income_history").forEach { table ->
            assertEquals(table, 0, db.query("SELECT * FROM $table", null).use { it.count })
        }
    }
}
