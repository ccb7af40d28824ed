package com.melnodex.data.auth

import android.accounts.AccountManager
import auth.AuthRepository
import com.melnodex.data.local.AppDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext

/**
 * The session's tokens live in the AccountManager (auth tokens of [accountType]'s accounts, kind
 * [authTokenType]); the user's data lives in the database.
 */
class DefaultAuthRepository(
    private val accountManager: AccountManager,
    private val accountType: String,
    private val authTokenType: String,
    private val database: AppDatabase,
) : AuthRepository {

    override suspend fun clearTokens() {
        accountManager.getAccountsByType(accountType).forEach { account ->
            accountManager.peekAuthToken(account, authTokenType)?.let {
                accountManager.invalidateAuthToken(accountType, it)
            }
        }
    }

    /** Ends the session on this device: the stored tokens are dropped. */
    override fun logout(): Flow<Unit> = flow { clearTokens(); emit(Unit) }

    /** Empties every table; the callers fetch the currencies and pairs again afterwards. */
    override suspend fun clearUserData() = withContext(Dispatchers.IO) {
        database.clearAllTables()
    }
}
