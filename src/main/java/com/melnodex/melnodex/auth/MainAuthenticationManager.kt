/*
 * Wraps Android's AccountManager to choose a main account of the configured account type, read
 * that account's auth token and remove accounts. getMainAccount sits at the centre: the token,
 * sub-account and login checks all start from the account it returns. When a blocking token
 * request fails with an error code, true is emitted on the logout flow so collectors can react.
 */
package com.melnodex.melnodex.auth

import android.accounts.Account
import android.accounts.AccountManager
import android.os.Build
import com.melnodex.melnodex.prefs.AppPreferenceManager
import com.melnodex.melnodex.auth.AuthConstants
import com.melnodex.melnodex.auth.AuthManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class MainAuthenticationManager(
    private val accountManager: AccountManager, private val authConstants: AuthConstants,
    private val appPreferenceManager: AppPreferenceManager
) : AuthManager {
    override fun getCachedAuthToken(): String? {
        val account = getMainAccount() ?: return null
        return accountManager.peekAuthToken(account, authConstants.authTokenType)
    }

    override fun blockingGetAuthToken(): String? {
        val account = getMainAccount() ?: return null
        // Reading result blocks the calling thread until AccountManager finishes the request. The
        // null arguments mean no options and no callback or handler.
        val result = accountManager.getAuthToken(
            account, authConstants.authTokenType, null, null, null, null
        ).result ?: return null
        return if (result.containsKey(AccountManager.KEY_AUTHTOKEN)) result.getString(
            AccountManager.KEY_AUTHTOKEN, null
        )
        else {
            if (result.containsKey(AccountManager.KEY_ERROR_CODE))
                // emit suspends but this function does not, so the emit runs in a new IO
                // coroutine.
                CoroutineScope(Dispatchers.IO).launch {
                    logout.emit(true)
                }
            null
        }
    }

    /**
     * This flow has no replay, so an emit made while nothing is collecting is dropped.
     */
    override val logout: MutableSharedFlow<Boolean> = MutableSharedFlow()

    override fun removeAccount() {
        val account = getMainAccount() ?: return
        val name = account.name ?: return
        // If no listed account has this name, null is passed on to the removal call below.
        val accountToRemove = getAccounts().firstOrNull { it.name == name }

        try {
            // removeAccountExplicitly exists only from API 22. Older devices use the future-based
            // removeAccount and wait on its result. Any exception is swallowed.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1)
                accountManager.removeAccount(accountToRemove, null, null).result
            else
                accountManager.removeAccountExplicitly(accountToRemove)

        } catch (_: Exception) {
        }
    }

    override fun isSubAccountAvailable(): Boolean {
        val account = getMainAccount() ?: return false
        return accountManager.getUserData(
            account, "MELNODEX_SUB_ACCOUNT_AVAILABLE"
        ) == "MELNODEX_SUB_ACCOUNT_AVAILABLE_VALUE"
    }

    fun removeAllAccounts() {
        val accounts = getAccounts()
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
                accounts.forEach {
                    // Each account gets its own try, so one failed removal does not stop the
                    // others.
                    try {
                        accountManager.removeAccount(it, null, null).result
                    } catch (_: Exception) {
                    }
                }
            } else
                accounts.forEach {
                    try {
                        accountManager.removeAccountExplicitly(it)
                    } catch (_: Exception) {
                    }
                }

        } catch (e: Exception) {
        }
    }

    fun getAccounts(): List<Account> = accountManager.getAccountsByType(authConstants.accountType)
        .toList()

    fun getMainAccount(): Account? {
        val accounts = getAccounts().run {
            if (isEmpty()) return null
            else this
        }
        // For accounts [a, b], a stored name "b" returns b and no stored name returns a. A stored
        // "c" matches neither, so the result is null.
        val mainAccountName = appPreferenceManager.getMainAccountName() ?: accounts.first().name
        return accounts.find { it.name == mainAccountName }
    }

    fun setMainAccount(accountName: String) {
        // Stores the name only when some account has it; otherwise it throws.
        if (!getAccounts().none { it.name == accountName })
            appPreferenceManager.setMainAccountName(accountName)
        else
            throw RuntimeException("account not found: $accountName")
    }

    override fun isLoggedIn(): Boolean = getMainAccount() != null
    override fun invalidateAuthToken(authToken: String) {
        accountManager.invalidateAuthToken(authConstants.accountType, authToken)
    }

}
