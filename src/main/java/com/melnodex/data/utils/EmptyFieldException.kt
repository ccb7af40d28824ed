/*
 * An exception that carries only the throwable it wraps as its cause.
 */
package com.melnodex.data.utils

class EmptyFieldException(ex: Throwable) : Exception(ex)
