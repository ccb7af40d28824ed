/*
 * Switches the shared authentication screen state to the code-login type and keeps every other
 * field of that state as it was.
 */
package com.melnodex.melnodex.ui.auth.authentication

import authscreen.AuthenticationScreenState
import com.melnodex.melnodex.ui.auth.authentication.utils.AuthenticationType
import kotlin.jvm.internal.Lambda

internal class AuthenticationScreenCallback18(val fragment: AuthenticationFragment) : Lambda<Unit>(0), () -> Unit {

    override fun invoke() {
        val stateFlow = fragment.viewModel.stateFlow
        // Retry until the screen type is switched atomically
        while (true) {
            val value: AuthenticationScreenState = stateFlow.value
            // compareAndSet fails when the value no longer equals the one just read, so the loop
            // reads the newer value and tries again.
            if (stateFlow.compareAndSet(value, value.copy(authenticationType = AuthenticationType.LOGIN_WITH_CODE))) {
                break
            }
        }
    }
}
