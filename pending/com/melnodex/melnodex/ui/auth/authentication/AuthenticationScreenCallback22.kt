/*
 * Turns the fragment's errorOccurred method into a function value that takes a Throwable and
 * forwards it to the fragment unchanged.
 */
package com.melnodex.melnodex.ui.auth.authentication

import kotlin.jvm.internal.FunctionReferenceImpl

internal class AuthenticationScreenCallback22(obj: Any?) :
    FunctionReferenceImpl(1, obj, AuthenticationFragment::class.java, "errorOccurred", "errorOccurred(Ljava/lang/Throwable;)V", 0),
    (Throwable) -> Unit {

    override fun invoke(p0: Throwable) {
        (receiver as AuthenticationFragment).errorOccurred(p0)
    }
}
