package com.melnodex.data.remote.utils

/**
 * Marks a service method or a response class whose body is not wrapped in the envelope.
 */
@Target(AnnotationTarget.FUNCTION, AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class Unwrapped
