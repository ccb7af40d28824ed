package com.melnodex.utils

import timber.log.Timber

/**
 * Logs errors and messages through Timber (whose trees the application plants).
 */
object Logger {
    fun logError(throwable: Throwable, message: String) = Timber.e(throwable, message)

    fun logException(throwable: Throwable) = Timber.e(throwable)

    fun log(message: String) = Timber.d(message)

    /** A debug line about [throwable]. */
    fun d(throwable: Throwable?, message: String) = Timber.d(throwable, message)
}
