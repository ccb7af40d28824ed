/*
 * Checks under Robolectric that the auth repository's logout steps clear what they should. One
 * test stores a token through the platform AccountManager and expects clearTokens to leave nothing
 * to peek. The other seeds a row in an in-memory Room database and expects clearUserData to empty
 * its table. JUnit makes a new instance for each test, so each gets its own repository and
 * database, and the database is closed after each test.
 */
package com.melnodex.data.auth

import android.accounts.Account
import android.accounts.AccountManager
import android.content.Context
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.melnodex.data.local.AppDatabase
import com.melnodex.data.local.entities.StatusEntity
import com.melnodex.melnodex.auth.AuthConstants
import com.melnodex.melnodex.auth.MainAuthenticationManager
import com.melnodex.melnodex.prefs.AppPreferenceManager
import com.melnodex.melnodex.prefs.ProtectedActionKeys
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DefaultAuthRepositoryTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val db = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).build()
    private val accountManager = AccountManager.get(context)
    /**
     * The account type "type" and token type "access" given here must match the ones used below to
     * add the account and set its token, or peekAuthToken would read another slot.
     */
    private val repository = DefaultAuthRepository(
        accountManager, "type", "access", db,
        retrofit2.Retrofit.Builder().baseUrl("http://localhost/").build().create(AuthService::class.java),
        MainAuthenticationManager(accountManager, AuthConstants(context), AppPreferenceManager(context, ProtectedActionKeys())),
    )

    @After
    fun close() = db.close()

    @Test
    fun clearTokensInvalidatesTheStoredToken() = runBlocking {
        val account = Account("a@b.c", "type")
        accountManager.addAccountExplicitly(account, null, null)
        accountManager.setAuthToken(account, "access", "t1")
        repository.clearTokens()
        // peekAuthToken reads the cached token without asking an authenticator, so null here shows
        // the stored token was invalidated.
        assertNull(accountManager.peekAuthToken(account, "access"))
    }

    @Test
    fun clearUserDataEmptiesTheTables() = runBlocking {
        db.statusDao.insertAll(listOf(StatusEntity(1, "en", 1, "Done")))
        repository.clearUserData()
        // first() takes the DAO flow's current value; a size of 0 means the inserted status row
        // was deleted.
        assertEquals(0, db.statusDao.getAll().first().size)
    }
}
