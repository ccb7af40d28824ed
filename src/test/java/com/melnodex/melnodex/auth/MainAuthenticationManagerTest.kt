/*
 * Checks MainAuthenticationManager against Robolectric's AccountManager. The user counts as logged
 * in after an account of AuthConstants' account type is added, and no longer after logout. A
 * second test hands AccountRemovalListener the account list after the main account was removed and
 * expects a value on the manager's logoutEvents flow.
 */
package com.melnodex.melnodex.auth

import android.accounts.Account
import android.accounts.AccountManager
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.melnodex.melnodex.prefs.AppPreferenceManager
import com.melnodex.melnodex.prefs.ProtectedActionKeys
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainAuthenticationManagerTest {

    /**
     * JUnit makes a new instance of the class for each test, so these fields are built again for
     * every test method.
     */
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val accountManager = AccountManager.get(context)
    private val constants = AuthConstants(context)
    private val prefs = AppPreferenceManager(context, ProtectedActionKeys())
    private val authManager: AuthManager = MainAuthenticationManager(accountManager, constants, prefs)
    private val account = Account("user@example.com", constants.accountType)

    @Test
    fun loggedInWhileTheMainAccountExistsAndLogoutRemovesIt() {
        assertFalse(authManager.isLoggedIn())

        accountManager.addAccountExplicitly(account, null, null)
        assertTrue(authManager.isLoggedIn())

        authManager.logout()
        assertFalse(authManager.isLoggedIn())
    }

    @Test
    fun removingTheMainAccountSendsALogoutEvent() = runBlocking {
        accountManager.addAccountExplicitly(account, null, null)
        // Marks the added account as the main one, the case the test name describes.
        prefs.setMainAccountName(account.name)
        val listener = AccountRemovalListener(authManager, constants, prefs)
        // UNDISPATCHED runs the coroutine at once up to its first suspension, so the collector is
        // already waiting on logoutEvents before the listener is called. An event emitted with no
        // collector may otherwise be missed.
        val event = async(start = CoroutineStart.UNDISPATCHED) { authManager.logoutEvents.first() }

        accountManager.removeAccountExplicitly(account)
        // The listener is called by hand with the updated list, which no longer holds the account.
        listener.onAccountsUpdated(accountManager.accounts)

        // withTimeout fails the test after 5,000 ms instead of letting it hang if no event comes.
        // The Boolean from first() is what is asserted.
        assertTrue(withTimeout(5_000) { event.await() })
    }
}
