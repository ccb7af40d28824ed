/*
 * On successful biometric authentication, hides the fragment's loading dialog if there is one,
 * then runs the supplied action; the authentication result itself is never read.
 */
package com.melnodex.melnodex.ui.buysell

import androidx.biometric.BiometricPrompt
import kotlin.jvm.internal.Lambda

internal class BuySellFragmentShowSubmissionAuthenticationDialog1(
    val fragment: BuySellFragment,
    val method: () -> Unit
) : Lambda<Unit>(1), (BiometricPrompt.AuthenticationResult) -> Unit {
    override fun invoke(result: BiometricPrompt.AuthenticationResult) {

        fragment.loadingDialog?.hide()
        method.invoke()
    }
}
