/*
 * Maps each verification mode to the string passed as the navigation type argument.
 */
package com.melnodex.melnodex.ui.auth.loginflow

enum class LoginVerificationType(val type: String) {
    LOGIN_CODE("login"),
    SIGNUP_VALIDATION("sign"),
    TWO_FA("2_fa")
}
