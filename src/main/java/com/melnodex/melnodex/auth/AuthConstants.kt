package com.melnodex.melnodex.auth

import android.content.Context
import com.melnodex.melnodex.R

/**
 * The account type of the app's accounts in the system AccountManager and the type of the token
 * stored on them. The account type comes from R.string.account_type, so the authenticator's XML can
 * name the same value.
 */
class AuthConstants(context: Context) {
    val accountType: String = context.getString(R.string.account_type)
    val authTokenType: String = AUTH_TOKEN_TYPE

    companion object {
        private const val AUTH_TOKEN_TYPE = "com.melnodex.melnodex.access_token"
    }
}
