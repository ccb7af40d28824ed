/*
 * Tells the user that the password was changed, using a string resource, then returns the shared
 * screen state to the password-login type.
 */
package com.melnodex.melnodex.ui.auth.authentication

import authscreen.AuthenticationScreenState
import com.melnodex.melnodex.R
import com.melnodex.melnodex.ui.auth.authentication.utils.AuthenticationType
import kotlin.jvm.internal.Lambda

internal class AuthenticationScreenCallback35(val fragment: AuthenticationFragment) : Lambda<Unit>(0), () -> Unit {

    override fun invoke() {
        fragment.showMessage(fragment.getString(R.string.title_password_changed_successfully))
        val stateFlow = fragment.viewModel.stateFlow
        // Retry until the screen type is switched atomically
        while (true) {
            val value: AuthenticationScreenState = stateFlow.value
            // copy replaces only authenticationType, so other screen fields carry over; a failed
            // compareAndSet rereads the latest value and tries again.
            if (stateFlow.compareAndSet(value, value.copy(authenticationType = AuthenticationType.LOGIN_WITH_PASS))) {
                break
            }
        }
    }
}
