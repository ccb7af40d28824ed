/*
 * Adapts three plain functions into a biometric prompt callback, so a caller passes lambdas
 * instead of subclassing; each override hands its arguments on unchanged.
 */
package com.melnodex.melnodex.ui.utils

import androidx.biometric.BiometricPrompt

/**
 * A [BiometricPrompt.AuthenticationCallback] that forwards to the given functions.
 */
class BiometricCallbackWrapper(
    private val onSucceeded: (BiometricPrompt.AuthenticationResult) -> Unit,
    private val onFailed: () -> Unit,
    private val onError: (Int, CharSequence) -> Unit
) : BiometricPrompt.AuthenticationCallback() {
    override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) = onSucceeded(result)

    /**
     * The library calls this for a rejected attempt while the prompt stays open, unlike
     * onAuthenticationError, which ends the prompt.
     */
    override fun onAuthenticationFailed() = onFailed()

    override fun onAuthenticationError(errorCode: Int, errString: CharSequence) = onError(errorCode, errString)
}
