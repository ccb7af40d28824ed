package com.melnodex.melnodex.ui.auth.authentication

import a2.b_2
import auth.AuthenticationStep
import com.melnodex.widgets.designsystem.compose.utils.MelnodexTheme
import f1.o_2
import kotlin.jvm.internal.Lambda
import t1.d_2
import t1.e1_2

internal class ScaffoldContentLambda(
    val fragment: AuthenticationFragment,
    val currentStep: e1_2<AuthenticationStep>,
) : Lambda<Unit>(3), (o_2, d_2, Int) -> Unit {

    override fun invoke(padding: o_2, composer: d_2, changed: Int) {
        // Nothing changed and the composer may skip: keep the previous content.
        if ((changed and 0x51) == 16 && composer.u()) {
            composer.D()
        } else {
            // Each invocation wraps a new ContentLambda over the same fragment and currentStep
            // with b_2.a and a fixed integer, then passes it as MelnodexTheme content.
            MelnodexTheme(
                false,
                b_2.a(
                    composer,
                    478768702,
                    ContentLambda(fragment, currentStep),
                ),
                composer,
                48,
                1,
            )
        }
    }
}
