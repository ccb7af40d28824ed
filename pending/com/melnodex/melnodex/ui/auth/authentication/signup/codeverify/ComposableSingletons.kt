/*
 * Holds two composable lambdas as object fields, so each is created once and reused. The first
 * renders the msg_got_no_code string as body text. The second renders
 * SignupCodeVerificationContent with sample arguments for a preview.
 */
package com.melnodex.melnodex.ui.auth.authentication.signup.codeverify

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.res.stringResource
import com.melnodex.melnodex.R
import jn.SignupCodeVerifyState

@Suppress("UNCHECKED_CAST")
object `ComposableSingletons$SignupCodeVerifyScreenKt` {
    @JvmField
    var lambda_1: (Composer, Int) -> Unit = composableLambdaInstance(1915519232, false) @Composable {
        Text(
            stringResource(R.string.msg_got_no_code),
            style = MaterialTheme.typography.body1
        )
    } as (Composer, Int) -> Unit

    // Preview content with a default state and a fixed sample code
    @JvmField
    var lambda_2: (Composer, Int) -> Unit = composableLambdaInstance(500067033, false) @Composable {
        // Every callback is an empty lambda, so interacting with the preview changes nothing; the
        // state is a default SignupCodeVerifyState.
        SignupCodeVerificationContent(
            SignupCodeVerifyState(),
            {},
            true,
            {},
            "1111",
            {},
            {},
            {}
        )
    } as (Composer, Int) -> Unit
}
