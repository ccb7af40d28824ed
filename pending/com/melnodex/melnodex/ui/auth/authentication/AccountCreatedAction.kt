/*
 * Zero-argument callback that finishes the T0() activity only when j0() holds and that activity is
 * an AuthenticationActivity not already finishing.
 */
package com.melnodex.melnodex.ui.auth.authentication

import com.melnodex.melnodex.ui.auth.loginflow.AuthenticationActivity
import kotlin.jvm.internal.Lambda

internal class AccountCreatedAction(
    val fragment: AuthenticationFragment,
) : Lambda<Unit>(0), () -> Unit {

    override fun invoke() {
        if (fragment.j0() && fragment.T0() is AuthenticationActivity && !fragment.T0().isFinishing) {
            fragment.T0().finish()
        }
    }
}
