/*
 * Hides the fragment's loading dialog on each call, with no input and no result.
 */
package com.melnodex.melnodex.ui.auth.authentication

import kotlin.jvm.internal.Lambda

internal class AuthenticationScreenCallback27(val fragment: AuthenticationFragment) : Lambda<Unit>(0), () -> Unit {

    override fun invoke() {
        fragment.loadingDialog.hide()
    }
}
