/*
 * Submits the basic reset-password form through its view model, then moves the shared screen state
 * to the reset-password type.
 */
package com.melnodex.melnodex.ui.auth.authentication

import authscreen.AuthenticationScreenState
import com.melnodex.melnodex.ui.auth.authentication.utils.AuthenticationType
import kotlin.jvm.internal.Lambda
import resetpassword.ResetPasswordAction

internal class AuthenticationScreenCallback34(val fragment: AuthenticationFragment) : Lambda<Unit>(0), () -> Unit {

    override fun invoke() {
        // The action is sent once, before the loop, so retries of the state swap never send it
        // again.
        fragment.basicResetPasswordViewModel.send(ResetPasswordAction.Submit)
        val stateFlow = fragment.viewModel.stateFlow
        // Retry until the screen type is switched atomically
        while (true) {
            val value: AuthenticationScreenState = stateFlow.value
            if (stateFlow.compareAndSet(value, value.copy(authenticationType = AuthenticationType.RESET_PASSWORD))) {
                break
            }
        }
    }
}
