/*
 * Tests the profile repository's invite-link and SMS-invitation calls against the in-process test
 * server, without any UI. Each test instance makes a fresh user and session and an in-memory Room
 * database. Its repository uses a Retrofit client that adds the session's bearer token to every
 * request, and its other collaborators are fixed stubs. Results are read from each flow's last or
 * first successful emission and from the server's stored messages.
 */
package com.melnodex.melnodex.ui.earnincome

import android.content.Context
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.google.gson.Gson
import com.melnodex.data.local.AppDatabase
import com.melnodex.data.local.SharedPreferencesAdapter
import com.melnodex.data.profile.DefaultProfileRepository
import com.melnodex.data.remote.ProfileApi
import com.melnodex.data.remote.utils.MelnodexResponseGsonConverterFactory
import com.melnodex.data.utils.AppProvider
import com.melnodex.data.utils.LanguageProvider
import com.melnodex.melnodex.AppStart
import com.melnodex.melnodex.models.InviteLink
import com.melnodex.melnodex.models.PersonalInfo
import currency.CurrencyRepository
import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import okhttp3.OkHttpClient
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

/** The referral screen's invite links and SMS invitations, through the profile repository and the server. */
@RunWith(RobolectricTestRunner::class)
class InviteLinksTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val server = AppStart.server
    /**
     * The nanosecond suffix keeps the email unique, since every test instance adds a user to the
     * one shared server.
     */
    private val user = server.state.addUser("inviter${System.nanoTime()}@example.com", "secret")
    private val session = server.state.openSession(user)
    /**
     * Main-thread queries are allowed because runBlocking collects the repository's flows on the
     * test thread.
     */
    private val db = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).allowMainThreadQueries().build()
    private val secureKv = SharedPreferencesAdapter(context.getSharedPreferences("secure", Context.MODE_PRIVATE))
    private val repository = DefaultProfileRepository(
        Retrofit.Builder().baseUrl(server.baseUrl)
            .client(OkHttpClient.Builder().addInterceptor {
                // Every request carries this instance's access token, so the server files the
                // links under this user.
                it.proceed(it.request().newBuilder().header("Authorization", "Bearer ${session.access}").build())
            }.build())
            .addConverterFactory(MelnodexResponseGsonConverterFactory(Gson(), GsonConverterFactory.create()))
            .build().create<ProfileApi>(),
        db.profileDao, db.earnIncomeDao, db.profileDao,
        SharedPreferencesAdapter(context.getSharedPreferences("kv", Context.MODE_PRIVATE)), secureKv,
        object : LanguageProvider { override val id = "en" }, "", "", "https://support",
        object : AppProvider { override val id = "app" },
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(CurrencyRepository::class.java)) { _, _, _ -> null }
            as CurrencyRepository,
    )

    @After
    fun close() = db.close()

    private fun links(): List<InviteLink> = runBlocking {
        withTimeout(10_000) {
            // Waits up to 10 s for the first Success emission, skipping earlier ones. Sorting by
            // id puts the links in creation order, so the tests can index them.
            repository.getInviteLinks().first { it is Resource.Success }.data!!.sortedBy { it.id }
        }
    }

    @Test
    fun aCreatedLinkIsListedWithItsBonusSplitAndTheDefaultMovesWithTheUsersChoice() = runBlocking {
        assertTrue(repository.createInviteLink(10, "friends", false).last() is Resource.Success)
        // The user's first link becomes the default even though it was created with false.
        val first = links().single()
        assertTrue(first.isDefault)
        // Created with 10 as the user's share, the link reports 20 for the guest.
        assertEquals(10, first.myBonusAmount)
        assertEquals(20, first.guestBonusAmount)
        assertTrue(first.url.endsWith(first.refCode))

        repository.createInviteLink(5, null, true).last()
        // Creating the second link as default takes the default from the first.
        assertEquals(listOf(false, true), links().map { it.isDefault })

        val second = links()[1]
        assertTrue(repository.deleteInviteLink(second.id).last() is Resource.Success)
        // Deleting the default link leaves the first one as the only link, and the default again.
        assertEquals(listOf(first.id to true), links().map { it.id to it.isDefault })
    }

    @Test
    fun theSmsInvitationNeedsTheProfileAndGoesToTheNumberWithTheDefaultCode() = runBlocking {
        // Without personal info in secure storage, the repository answers with an Error.
        assertTrue(repository.sendInviteSMS("09120000000").last() is Resource.Error)

        secureKv.put(DefaultProfileRepository.KEY_PERSONAL_INFO, PersonalInfo(user.sid, user.username, user.email))
        repository.createInviteLink(0, null, true).last()
        assertTrue(repository.sendInviteSMS("09120000000").last() is Resource.Success)

        val message = server.state.messages.last()
        assertEquals("09120000000", message.to)
        // The SMS carries the default link's referral code as its code.
        assertEquals(links().single().refCode, message.code)
    }
}
