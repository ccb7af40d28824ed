package com.melnodex.melnodex.auth

import android.accounts.Account
import android.accounts.OnAccountsUpdateListener
import com.melnodex.melnodex.prefs.AppPreferenceManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Watches the system accounts. When the stored main account is no longer among them (for example
 * it was removed in the system settings), the session is signalled as logged out. A stored name that
 * was not among the last update's accounts either is no removal: a log-in adds its account before it
 * stores its name, so the stored name may still be that of an account logged out before.
 */
class AccountRemovalListener(
    private val authManager: AuthManager,
    private val authConstants: AuthConstants,
    private val appPreferenceManager: AppPreferenceManager,
) : OnAccountsUpdateListener {

    /** The app's account names at the last update; null before the first. */
    private var lastNames: Set<String>? = null

    @Synchronized
    override fun onAccountsUpdated(accounts: Array<out Account>?) {
        val names = accounts.orEmpty().filter { it.type == authConstants.accountType }.map { it.name }.toSet()
        val before = lastNames
        lastNames = names
        val mainAccountName = appPreferenceManager.getMainAccountName() ?: return
        val removed = mainAccountName !in names && (before == null || mainAccountName in before)
        if (removed) CoroutineScope(Dispatchers.IO).launch {
            authManager.logout.emit(true)
        }
    }
}
