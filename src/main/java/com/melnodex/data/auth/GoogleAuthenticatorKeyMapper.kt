package com.melnodex.data.auth

import android.net.Uri
import com.melnodex.data.utils.GoogleAuthenticatorUtils
import remote.GoogleAuthKeyResponse

/**
 * Maps a [GoogleAuthKeyResponse] to a [Pair] containing the setup URI and secret key.
 *
 * Creates a Google Authenticator URI in the standard `otpauth://` format.
 *
 * @property accountName The account name for the Google Authenticator entry.
 */
internal class GoogleAuthenticatorKeyMapper(
    private val accountName: String,
) : (GoogleAuthKeyResponse) -> Pair<Uri, String> {

    /**
     * Maps the secret key response to a URI and secret pair.
     *
     * @param res The Google Authenticator secret key response from the backend.
     * @return A pair of (Uri, secret) where Uri is the otpauth URI and secret is the raw key.
     */
    override fun invoke(res: GoogleAuthKeyResponse): Pair<Uri, String> {
        // The time-based key type makes the URI describe a TOTP entry. The account name labels the
        // entry, and the secret is the shared key.
        val uri =
            GoogleAuthenticatorUtils.getOtpAuthUri(
                type = GoogleAuthenticatorUtils.KeyType.TIME_BASED,
                issuer = GoogleAuthenticatorUtils.MELNODEX,
                accountName = accountName,
                secret = res.secret,
            )
        // The same secret is also returned on its own, so callers need not parse it out of the
        // URI.
        return Pair(uri, res.secret)
    }
}
