/*
 * Content callback that renders AuthenticationScreen for the fragment with the step held by
 * currentStep, unless the skip check passes.
 */
package com.melnodex.melnodex.ui.auth.authentication

import auth.AuthenticationStep
import kotlin.jvm.internal.Lambda
import t1.d_2
import t1.e1_2

internal class ContentLambda(
    val fragment: AuthenticationFragment,
    val currentStep: e1_2<AuthenticationStep>,
) : Lambda<Unit>(2), (d_2, Int) -> Unit {

    override fun invoke(composer: d_2, changed: Int) {
        // Nothing changed and the composer may skip: keep the previous content.
        if ((changed and 0xb) == 2 && composer.u()) {
            composer.D()
            return
        }
        // For example, changed 3 gives 3 and 0xb = 3, not 2, so rendering runs; currentStep.value
        // is read again on each invocation.
        AuthenticationFragment.AuthenticationScreen(fragment, currentStep.value, composer, 72)
    }
}
