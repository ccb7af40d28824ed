/*
 * Builds otpauth URIs that hand an issuer, account and shared secret to an authenticator app.
 */
package com.melnodex.data.utils

import android.net.Uri

object GoogleAuthenticatorUtils {

    const val MELNODEX = "Exchange.example"

    /**
     * Each uriKey becomes the URI authority, which chooses time-based or counter-based codes.
     */
    enum class KeyType(val uriKey: String) {
        TIME_BASED("totp"),
        COUNTER_BASED("hotp")
    }

    /** The key as an authenticator app reads it: otpauth://type/issuer:account?secret=...&issuer=... */
    fun getOtpAuthUri(type: KeyType, issuer: String, accountName: String, secret: String): Uri =
        Uri.Builder().scheme("otpauth").authority(type.uriKey).appendPath("$issuer:$accountName")
            .appendQueryParameter("secret", secret).appendQueryParameter("issuer", issuer).build()
}
