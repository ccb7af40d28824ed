package com.melnodex.data.auth

import android.accounts.AccountManager
import auth.AuthRepository
import com.melnodex.data.local.AppDatabase
import com.melnodex.melnodex.auth.MainAuthenticationManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext
import retrofit2.Call

/**
 * The session's tokens live in the AccountManager (auth tokens of [accountType]'s accounts, kind
 * [authTokenType], and the refresh token in the main account's user data); the user's data lives
 * in the database.
 */
class DefaultAuthRepository(
    private val accountManager: AccountManager,
    private val accountType: String,
    private val authTokenType: String,
    private val database: AppDatabase,
    private val authManager: MainAuthenticationManager,
    private val authService: AuthService,
) : AuthRepository {

    override suspend fun clearTokens() {
        accountManager.getAccountsByType(accountType).forEach { account ->
            accountManager.peekAuthToken(account, authTokenType)?.let {
                accountManager.invalidateAuthToken(accountType, it)
            }
        }
    }

    /** Empties every table; the callers fetch the currencies and pairs again afterwards. */
    override suspend fun clearUserData() = withContext(Dispatchers.IO) {
        database.clearAllTables()
    }

    override fun saveRefreshToken(refreshToken: String?) {
        authManager.getMainAccount()?.let { accountManager.setUserData(it, REFRESH_TOKEN, refreshToken) }
    }

    override fun observeRefreshToken(): Flow<String> = flow { emit(storedRefreshToken().orEmpty()) }

    override fun refreshToken(): Call<RefreshTokenResponse>? =
        storedRefreshToken()?.let { authService.refreshToken(RefreshTokenRequest(it)) }

    override fun logout(): Flow<Unit> = flow { emit(authService.logout()) }

    private fun storedRefreshToken(): String? =
        authManager.getMainAccount()?.let { accountManager.getUserData(it, REFRESH_TOKEN) }?.takeIf { it.isNotEmpty() }

    private companion object {
        const val REFRESH_TOKEN = "refresh_token"
    }
}
