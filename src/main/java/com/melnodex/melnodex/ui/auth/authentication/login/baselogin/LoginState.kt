/*
 * Log-in form state and the events that change it: LoginState holds the typed credentials, the
 * button flag, and the token and second-factor flags a log-in returns, while LoginEvent names each
 * input a handler reacts to.
 */
package com.melnodex.melnodex.ui.auth.authentication.login.baselogin

import android.content.Context
import domain.AuthToken

/** The log-in form and what the log-in found out: its tokens and the second factors it needs. */
data class LoginState(
    val login: String = "",
    val password: String = "",
    val isMobile: Boolean = false,
    val isButtonDisabled: Boolean = true,
    val token: AuthToken? = null,
    val isSmsAuthEnabled: Boolean = false,
    val isGoogleAuthEnabled: Boolean = false,
    val isLoggedIn: Boolean = false,
    val errorMessageRes: Int = -1,
) {
    /**
     * This is computed, not stored, so it flips whenever isButtonDisabled does and only that field
     * needs setting.
     */
    val isLoginButtonEnabled: Boolean get() = !isButtonDisabled
}

sealed class LoginEvent {
    data class UsernameChanged(val username: String) : LoginEvent()
    data class MobileChanged(val isMobile: Boolean) : LoginEvent()
    data class PasswordChanged(val password: String) : LoginEvent()
    object CheckButtonDisabled : LoginEvent()
    data class LoginClicked(val context: Context) : LoginEvent()
    data class ShowError(val messageRes: Int) : LoginEvent()
}
