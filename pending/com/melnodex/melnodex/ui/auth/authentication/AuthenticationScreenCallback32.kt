/*
 * Hides the fragment's loading dialog when called; it takes no argument and returns nothing.
 */
package com.melnodex.melnodex.ui.auth.authentication

import kotlin.jvm.internal.Lambda

internal class AuthenticationScreenCallback32(val fragment: AuthenticationFragment) : Lambda<Unit>(0), () -> Unit {

    override fun invoke() {
        fragment.loadingDialog.hide()
    }
}
