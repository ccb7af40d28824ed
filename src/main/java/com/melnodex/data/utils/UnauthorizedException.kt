/*
 * Wraps a Throwable as the cause of a plain Exception and adds no other state.
 */
package com.melnodex.data.utils

class UnauthorizedException(
    cause: Throwable
) : Exception(cause)
