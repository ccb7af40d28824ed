/*
 * Moves the shared authentication screen state to the sign-up type and leaves all other fields of
 * the state untouched.
 */
package com.melnodex.melnodex.ui.auth.authentication

import authscreen.AuthenticationScreenState
import com.melnodex.melnodex.ui.auth.authentication.utils.AuthenticationType
import kotlin.jvm.internal.Lambda

internal class AuthenticationScreenCallback19(val fragment: AuthenticationFragment) : Lambda<Unit>(0), () -> Unit {

    override fun invoke() {
        val stateFlow = fragment.viewModel.stateFlow
        // Retry until the screen type is switched atomically
        while (true) {
            val value: AuthenticationScreenState = stateFlow.value
            // If another write lands between the read and the swap, compareAndSet returns false
            // and the loop starts over from the fresh value.
            if (stateFlow.compareAndSet(value, value.copy(authenticationType = AuthenticationType.SIGNUP))) {
                break
            }
        }
    }
}
