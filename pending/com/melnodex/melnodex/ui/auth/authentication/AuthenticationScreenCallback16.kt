/*
 * Forwards the current login state's email and tokens to the fragment, then hides the loading
 * dialog.
 */
package com.melnodex.melnodex.ui.auth.authentication

import kotlin.jvm.internal.Lambda
import login.LoginState

internal class AuthenticationScreenCallback16(val fragment: AuthenticationFragment) : Lambda<Unit>(0), () -> Unit {

    override fun invoke() {
        val loginState: LoginState = fragment.loginViewModel.state.value
        // A null token makes both the access and refresh values empty strings.
        val accessToken = loginState.token?.accessToken ?: ""
        val refreshToken = loginState.token?.refreshToken ?: ""
        fragment.handleLoginState(loginState.email, accessToken, refreshToken)
        fragment.loadingDialog.hide()
    }
}
