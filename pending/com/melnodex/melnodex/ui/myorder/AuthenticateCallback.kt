/*
 * On biometric success, hides the fragment's loading dialog first and then runs onSucceeded,
 * ignoring the authentication result.
 */
package com.melnodex.melnodex.ui.myorder

import androidx.biometric.BiometricPrompt

internal class AuthenticateCallback(
    val fragment: MyOrdersFragment,
    val onSucceeded: () -> Unit
) : (BiometricPrompt.AuthenticationResult) -> Unit {

    override fun invoke(authenticationResult: BiometricPrompt.AuthenticationResult) {
        fragment.loadingDialog.hide()
        onSucceeded.invoke()
    }
}
