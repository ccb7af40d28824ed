/*
 * Shows the fragment's loading dialog when invoked; it takes no input and returns nothing.
 */
package com.melnodex.melnodex.ui.auth.authentication

import kotlin.jvm.internal.Lambda

internal class AuthenticationScreenCallback37(val fragment: AuthenticationFragment) : Lambda<Unit>(0), () -> Unit {

    override fun invoke() {
        fragment.loadingDialog.show()
    }
}
