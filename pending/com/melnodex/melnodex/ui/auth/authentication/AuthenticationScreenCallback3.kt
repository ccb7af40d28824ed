/*
 * Adapts the fragment's showValidationError method into a function value that forwards a message
 * string straight to the fragment.
 */
package com.melnodex.melnodex.ui.auth.authentication

import kotlin.jvm.internal.FunctionReferenceImpl

internal class AuthenticationScreenCallback3(obj: Any?) :
    FunctionReferenceImpl(1, obj, AuthenticationFragment::class.java, "showValidationError", "showValidationError(Ljava/lang/String;)V", 0),
    (String) -> Unit {

    override fun invoke(p0: String) {
        (receiver as AuthenticationFragment).showValidationError(p0)
    }
}
