/*
 * Enumerates seven authentication step kinds, from sign-up to two-factor.
 */
package com.melnodex.melnodex.ui.auth.authentication.utils

enum class AuthenticationType {
    SIGNUP,
    CONFIRM_CODE,
    LOGIN_WITH_PASS,
    LOGIN_WITH_CODE,
    RESET_PASSWORD,
    NEW_PASSWORD,
    TWO_FA,
}
