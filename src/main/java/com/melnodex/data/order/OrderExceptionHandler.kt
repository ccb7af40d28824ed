/*
 * Registers in a coroutine context under the key the caller supplies and handles uncaught
 * exceptions with an empty body.
 */
package com.melnodex.data.order

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class OrderExceptionHandler(
    owner: CoroutineExceptionHandler.Key
) : AbstractCoroutineContextElement(owner), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // Exceptions are ignored.
    }
}
