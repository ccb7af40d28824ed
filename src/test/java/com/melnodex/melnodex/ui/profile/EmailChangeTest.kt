/*
 * Builds a DefaultProfileRepository directly on a Retrofit ProfileApi aimed at the replacement
 * server, with an in-memory Room database, preference adapters and fixed language, app and
 * currency objects. An OkHttp interceptor adds the server session's access token to every request,
 * so calls run as the user. Each test runs the repository's flows in runBlocking and takes each
 * flow's final emission. It reads the sent codes back from the server state's message list and
 * checks the user's e-mail on the server side.
 */
package com.melnodex.melnodex.ui.profile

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
import currency.CurrencyRepository
import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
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

/**
 * Adding or changing the e-mail through the profile repository and the server: the new
 * address gets a code, the SMS code goes to the user's mobile, and the change takes both.
 * (The add-e-mail screen itself is reached from nowhere in the code.)
 */
@RunWith(RobolectricTestRunner::class)
class EmailChangeTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val server = AppStart.server
    /**
     * The user gets a mobile at creation so the SMS code has a number to go to.
     */
    private val user = server.state.addUser("profile1@example.com", "secret").apply { mobile = "09121110001" }
    private val session = server.state.openSession(user)
    /**
     * allowMainThreadQueries lets the DAOs be queried from the test's own thread.
     */
    private val db = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).allowMainThreadQueries().build()
    private val repository = DefaultProfileRepository(
        Retrofit.Builder().baseUrl(server.baseUrl)
            .client(OkHttpClient.Builder().addInterceptor {
                // Every request carries the session's access token as a bearer header.
                it.proceed(it.request().newBuilder().header("Authorization", "Bearer ${session.access}").build())
            }.build())
            .addConverterFactory(MelnodexResponseGsonConverterFactory(Gson(), GsonConverterFactory.create()))
            .build().create<ProfileApi>(),
        db.profileDao, db.earnIncomeDao, db.profileDao,
        SharedPreferencesAdapter(context.getSharedPreferences("kv", Context.MODE_PRIVATE)),
        SharedPreferencesAdapter(context.getSharedPreferences("secure", Context.MODE_PRIVATE)),
        object : LanguageProvider { override val id = "en" }, "", "", "https://support",
        object : AppProvider { override val id = "app" },
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(CurrencyRepository::class.java)) { _, _, _ -> null }
            as CurrencyRepository,
    )

    @After
    fun close() = db.close()

    private fun codeTo(to: String) = server.state.messages.last { it.to == to }.code

    @Test
    fun theNewEmailTakesEffectOnlyWithItsCodeAndTheSmsCode() = runBlocking {
        // last() collects the flow to its end and returns its final emission.
        assertTrue(repository.sendEmailAddress("profile1.new@example.com").last() is Resource.Success)
        val emailCode = codeTo("profile1.new@example.com")
        val otp = repository.sendEmailOtp("sms").last()
        // The OTP result's token is the mobile number the SMS went to.
        assertEquals("09121110001", (otp as Resource.Success).data!!.token)
        val smsCode = codeTo("09121110001")

        // Guarantees a code that differs from the one sent.
        val wrong = if (emailCode == "000000") "111111" else "000000"
        assertTrue(repository.sendEmailAddressConfirmation(wrong, smsCode, "").last() is Resource.Error)
        // The wrong e-mail code alone gets the change refused, so the address stays the same.
        assertEquals("profile1@example.com", user.email)

        assertTrue(repository.sendEmailAddressConfirmation(emailCode, smsCode, "").last() is Resource.Success)
        // With the right e-mail code and the SMS code the address changes on the server user.
        assertEquals("profile1.new@example.com", user.email)
    }

    @Test
    fun aMalformedOrTakenEmailIsRefusedAndNoCodeIsSent() = runBlocking {
        server.state.addUser("profile2@example.com", "secret")
        val sent = server.state.messages.size

        assertTrue(repository.sendEmailAddress("profile2@").last() is Resource.Error)
        // An existing user's address in upper case is refused as well, so the taken-address check
        // ignores case.
        assertTrue(repository.sendEmailAddress("PROFILE2@example.com").last() is Resource.Error)
        // A confirmation with no outstanding request and arbitrary codes is refused.
        assertTrue(repository.sendEmailAddressConfirmation("1", "2", "3").last() is Resource.Error)
        // None of the three calls above added a message to the server's list.
        assertEquals(sent, server.state.messages.size)
    }
}
