/*
 * Biometric success callback that ignores the authentication result and only runs the supplied
 * onSucceeded action.
 */
package com.melnodex.melnodex.ui.myorder

import androidx.biometric.BiometricPrompt

internal class AllAndOpenAuthenticateCallback(
    val onSucceeded: () -> Unit
) : (BiometricPrompt.AuthenticationResult) -> Unit {

    override fun invoke(authenticationResult: BiometricPrompt.AuthenticationResult) {
        onSucceeded.invoke()
    }
}
