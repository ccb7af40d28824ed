package com.melnodex.data.utils

object GoogleAuthenticatorUtils {

    const val MELNODEX = "Exchange.example"

    /**
     * uriKey is the otpauth URI type: totp or hotp.
     */
    enum class KeyType(val uriKey: String) {
        TIME_BASED("totp"),
        COUNTER_BASED("hotp")
    }

}
