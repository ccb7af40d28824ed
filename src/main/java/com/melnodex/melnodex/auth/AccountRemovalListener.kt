package com.melnodex.melnodex.auth

import android.accounts.Account
import android.accounts.OnAccountsUpdateListener
import com.melnodex.melnodex.prefs.AppPreferenceManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Watches the system accounts. When the stored main account is no longer among them (for example
 * it was removed in the system settings), the session is signalled as logged out.
 */
class AccountRemovalListener(
    private val authManager: AuthManager,
    private val authConstants: AuthConstants,
    private val appPreferenceManager: AppPreferenceManager,
) : OnAccountsUpdateListener {

    override fun onAccountsUpdated(accounts: Array<out Account>?) {
        val mainAccountName = appPreferenceManager.getMainAccountName() ?: return
        val mainAccountExists = accounts.orEmpty().any {
            it.type == authConstants.accountType && it.name == mainAccountName
        }
        if (!mainAccountExists) CoroutineScope(Dispatchers.IO).launch {
            authManager.logout.emit(true)
        }
    }
}
