/*
 * Restart callback that reruns AuthenticationScreen for the captured fragment and step.
 */
package com.melnodex.melnodex.ui.auth.authentication

import auth.AuthenticationStep
import kotlin.jvm.internal.Lambda
import t1.d_2

internal class AuthenticationScreenLambda(
    val fragment: AuthenticationFragment,
    val currentStep: AuthenticationStep,
    val changed: Int,
) : Lambda<Unit>(2), (d_2, Int) -> Unit {

    override fun invoke(composer: d_2, flags: Int) {
        // The incoming flags are ignored; the captured changed value goes on with its lowest bit
        // set, so 72 becomes 73.
        AuthenticationFragment.AuthenticationScreen(fragment, currentStep, composer, changed or 1)
    }
}
