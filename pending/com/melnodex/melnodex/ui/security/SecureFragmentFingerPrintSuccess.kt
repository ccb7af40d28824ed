/*
 * Handles a successful biometric authentication by saving the fragment's current available list as
 * the protected actions in preferences.
 */
package com.melnodex.melnodex.ui.security

import androidx.biometric.BiometricPrompt

class SecureFragmentFingerPrintSuccess(private val f: SecureFragment) : Function1<BiometricPrompt.AuthenticationResult, Unit> {
    public override fun invoke(it: BiometricPrompt.AuthenticationResult) {
        it?.let (fun(it: BiometricPrompt.AuthenticationResult) {
            f.prefs.setProtectedActions(f.getAvailableList().toList())
        })
    }
}
