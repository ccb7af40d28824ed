/*
 * Returns the shared authentication screen state to the password-login type and copies all other
 * fields from the current state.
 */
package com.melnodex.melnodex.ui.auth.authentication

import authscreen.AuthenticationScreenState
import com.melnodex.melnodex.ui.auth.authentication.utils.AuthenticationType
import kotlin.jvm.internal.Lambda

internal class AuthenticationScreenCallback28(val fragment: AuthenticationFragment) : Lambda<Unit>(0), () -> Unit {

    override fun invoke() {
        val stateFlow = fragment.viewModel.stateFlow
        // Retry until the screen type is switched atomically
        while (true) {
            val value: AuthenticationScreenState = stateFlow.value
            // When another write wins the race, compareAndSet returns false and the loop retries
            // with the latest state.
            if (stateFlow.compareAndSet(value, value.copy(authenticationType = AuthenticationType.LOGIN_WITH_PASS))) {
                break
            }
        }
    }
}
