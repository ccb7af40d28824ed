/*
 * Runs the app against AppStart's test server, whose state the tests read and change directly, and
 * checks the session kept in the Android account. An expired access token is renewed with the
 * refresh token before a profile call succeeds. A refused refresh token ends with the account
 * removed and no cached token. Log-out ends the server session while the server's user stays.
 * logIn seeds the account store as the log-in screen would, and offMain runs app calls on an IO
 * thread while driving the main looper so work posted there can finish.
 */
package com.melnodex.melnodex.auth

import android.accounts.Account
import android.accounts.AccountManager
import com.melnodex.data.auth.DefaultAuthRepository
import com.melnodex.melnodex.AppStart
import com.melnodex.melnodex.MainApplication
import com.melnodex.server.ExchangeState
import android.os.Looper
import java.time.Duration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The session kept in the Android account system: the token on each call, its renewal, log-out. */
@RunWith(RobolectricTestRunner::class)
class SessionTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Reading the server before the class's first test makes whatever setup its getter
            // does happen up front.
            AppStart.server
        }

        /**
         * Logs [login] in as the log-in screen stores it: an account of the app's type holding the
         * access token as password and auth token and the refresh token in its user data, made the
         * main account.
         */
        fun logIn(login: String): Pair<Account, ExchangeState.Session> {
            val state = AppStart.server.state
            // A user created on a first call is found again on later calls, so a repeated login
            // name reuses the same server user.
            val session = state.openSession(state.findUser(login) ?: state.addUser(login, "Secret-123"))
            val app = AppStart.context as MainApplication
            val account = Account(login, AuthConstants(app).accountType)
            app.accountManager.addAccountExplicitly(account, null, null)
            app.accountManager.setPassword(account, session.access)
            app.accountManager.setAuthToken(account, AuthConstants(app).authTokenType, session.access)
            app.prefManager.setMainAccountName(account.name)
            app.accountManager.setUserData(account, DefaultAuthRepository.REFRESH_TOKEN, session.refresh)
            return account to session
        }

        /** Runs [block] off the main thread, as the app's calls run, while the main looper runs. */
        fun <T> offMain(block: suspend () -> T): T {
            // runCatching keeps a failure inside the Deferred's Result, so getCompleted hands it
            // back and getOrThrow rethrows it on the test thread.
            val call = GlobalScope.async(Dispatchers.IO) { runCatching { block() } }
            // Each turn advances the main looper's clock by 20 ms and runs what is due, then
            // sleeps 10 ms of real time. A call that waits on main-thread work, such as the
            // authenticator binding done in SystemAccountManager, could not finish otherwise.
            while (!call.isCompleted) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
                Thread.sleep(10)
            }
            return call.getCompleted().getOrThrow()
        }

    }

    /**
     * Getters rather than stored fields, so each use reads AppStart's current context and server
     * state.
     */
    private val app get() = AppStart.context as MainApplication
    private val state get() = AppStart.server.state

    @After
    fun restoreLifetime() {
        // Puts the access lifetime back to 15 * 60 * 1000 = 900,000 ms, because the renewal test
        // shortens it on the shared server state.
        state.accessLifetimeMillis = 15 * 60 * 1000L
    }

    @Test
    fun anExpiredTokenIsRenewedWithTheRefreshTokenAndTheCallSucceeds() {
        // With a 500 ms lifetime and a 700 ms sleep, the token from logIn has expired before the
        // profile call is made.
        state.accessLifetimeMillis = 500
        val (account, session) = logIn("renew@example.com")
        val expired = session.access
        Thread.sleep(700)

        val info = offMain { app.profileRepo.fetchPersonalInformation().first() }

        assertEquals("renew@example.com", info.username)
        // peekAuthToken reads the stored token without asking the authenticator, so it shows what
        // the renewal wrote back.
        val renewed = app.accountManager.peekAuthToken(account, AuthConstants(app).authTokenType)
        assertNotEquals(expired, renewed)
        // The new token still maps to the same server session: renewal replaced the access token
        // rather than opening another session.
        assertEquals(session, state.sessionOf(renewed))
        assertTrue("POST auth/refresh" in AppStart.server.requests)
    }

    @Test
    fun aRefusedRefreshTokenLogsTheUserOut() {
        val (account, session) = logIn("refused@example.com")
        // Dropping the session from the server state leaves both its tokens unknown, so the call
        // and then its renewal are refused.
        state.sessions.remove(session)
        AppStart.skipIntro()
        // The main activity is running while the call fails, as it would be with the user on the
        // home screen.
        val main = Robolectric.buildActivity(com.melnodex.melnodex.ui.mainActivity.MainActivity::class.java).setup()

        // The call is expected to fail. runCatching discards the failure so that only its effect
        // on the account is checked.
        runCatching { offMain { app.profileRepo.fetchPersonalInformation().first() } }
        AppStart.idle(2)

        assertTrue(account !in app.accountManager.accounts)
        assertNull(app.authenticationManager.getCachedAuthToken())
        // The home screen's animations run until it is destroyed; later Compose tests wait for them.
        main.pause().stop().destroy()
        AppStart.idle(1)
    }

    @Test
    fun logOutEndsTheServerSessionAndRemovesTheAccount() = runBlocking {
        val (account, session) = logIn("leave@example.com")
        // setupService creates AuthenticatorService through its lifecycle, and the test logs out
        // through that service's authRepo.
        val authRepo = Robolectric.setupService(AuthenticatorService::class.java).authRepo

        // first() waits for the log-out flow's first value, so the server has answered before the
        // account is removed.
        authRepo.logout().first()
        app.authenticationManager.removeAccount()

        assertNull(state.sessionOf(session.access))
        assertTrue(account !in app.accountManager.accounts)
        // The session is gone, but the server's user record remains: log-out ends a session, not
        // the user.
        assertNotNull(state.findUser("leave@example.com"))
    }
}
