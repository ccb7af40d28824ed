/*
 * Connects the app to Android's AccountManager. addAccount answers with the login screen intent.
 * getAuthToken refreshes the token synchronously through AuthRepository, saves it as the account's
 * password and cached auth token, then returns it. Any other outcome returns a bundle without a
 * token, and the remaining callbacks return null.
 */
package com.melnodex.melnodex.auth

import android.accounts.AbstractAccountAuthenticator
import android.accounts.Account
import android.accounts.AccountAuthenticatorResponse
import android.accounts.AccountManager
import android.content.Context
import android.content.Intent
import android.os.Bundle

import intents.loginIntent

import kotlinx.coroutines.runBlocking

import com.melnodex.utils.Logger

import auth.AuthRepository

class AccountAuthenticator(
    private val context: Context, private val authRepo: AuthRepository,
    private val constants: AuthConstants
) : AbstractAccountAuthenticator(context) {
    /**
     * Created on first use, because only the successful refresh path needs it.
     */
    private val accountManager: AccountManager by lazy {
        AccountManager.get(context)
    }

    override fun addAccount(
        response: AccountAuthenticatorResponse?,
        accountType: String?,
        authTokenType: String?,
        requiredFeatures: Array<out String>?,
        options: Bundle?
    ): Bundle? {
        // Returning the intent under KEY_INTENT tells AccountManager to launch it. The response
        // travels in the intent, so the launched screen can hand its result back to the waiting
        // caller.
        val intent = loginIntent(context, isLogin = true)
            .putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response)
        return Bundle().apply {
            putParcelable(AccountManager.KEY_INTENT, intent)
        }
    }

    override fun confirmCredentials(
        response: AccountAuthenticatorResponse?,
        account: Account?,
        options: Bundle?
    ): Bundle? = null

    override fun editProperties(response: AccountAuthenticatorResponse?, accountType: String?): Bundle? = null

    override fun getAuthTokenLabel(authTokenType: String) = null

    override fun getAuthToken(
        response: AccountAuthenticatorResponse?,
        account: Account?,
        authTokenType: String?,
        options: Bundle?
    ): Bundle? {
        val result = Bundle()
        // Any other token type is rejected at once with an error message, and no refresh is
        // attempted.
        if (authTokenType != constants.authTokenType) {
            return result.apply {
                putString(AccountManager.KEY_ERROR_MESSAGE, "Invalid authTokenType")
            }
        }
        account?.let {
            try {
                Logger.log("Account found going to try for refreshing token.")
                // Refresh the token synchronously
                runBlocking {
                    authRepo.refreshToken()?.execute()
                }?.let { refreshTokenHandler ->
                    if (refreshTokenHandler.isSuccessful) {
                        refreshTokenHandler.body()?.let { refreshTokenResponse ->
                            return Bundle().apply {
                                putString(AccountManager.KEY_ACCOUNT_NAME, account.name)
                                putString(AccountManager.KEY_ACCOUNT_TYPE, constants.accountType)
                                putString(AccountManager.KEY_AUTHTOKEN, refreshTokenResponse.token)
                                // Both the stored password and the cached token for
                                // constants.authTokenType are overwritten with the refreshed
                                // token.
                                accountManager.setPassword(it, refreshTokenResponse.token)
                                accountManager.setAuthToken(it, constants.authTokenType, refreshTokenResponse.token)
                                Logger.log("Successfully got the new token")
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                Logger.log("Exception for get refreshToken")
            }
        }
        Logger.log("No account available or couldn't refresh token. So showing up login activity.")
        // The fallback bundle holds an empty Intent under KEY_ERROR_CODE and has no KEY_AUTHTOKEN.
        result.putParcelable(AccountManager.KEY_ERROR_CODE, Intent())
        return result
    }

    override fun updateCredentials(
        response: AccountAuthenticatorResponse?,
        account: Account?,
        authTokenType: String?,
        options: Bundle?
    ): Bundle? {
        return null
    }

    override fun hasFeatures(
        response: AccountAuthenticatorResponse?,
        account: Account?,
        features: Array<out String>?
    ): Bundle? {
        return null
    }
}
