/*
 * Passes the one-time-code login state's identifier and tokens to the fragment's handler, then
 * hides the loading dialog.
 */
package com.melnodex.melnodex.ui.auth.authentication

import kotlin.jvm.internal.Lambda
import onetimecode.OneTimeCodeLoginState

internal class AuthenticationScreenCallback25(val fragment: AuthenticationFragment) : Lambda<Unit>(0), () -> Unit {

    override fun invoke() {
        val oneTimeCodeLoginState: OneTimeCodeLoginState = fragment.oneTimeCodeLoginViewModel.state.value
        // When there is no token, the handler receives empty strings for both the access and the
        // refresh value.
        val accessToken = oneTimeCodeLoginState.token?.accessToken ?: ""
        val refreshToken = oneTimeCodeLoginState.token?.refreshToken ?: ""
        fragment.handleOneTimeCodeState(oneTimeCodeLoginState.identifier, accessToken, refreshToken)
        fragment.loadingDialog.hide()
    }
}
