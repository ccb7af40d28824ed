package com.melnodex.data

/**
 * The outcome of a use case's request as its collectors read it: data, an error the server
 * answered with, a failure to reach it, or a request still under way.
 */
sealed class GetResult<out T> {
    data class Success<out T>(val data: T?) : GetResult<T>()
    data class Error(val exception: Throwable?) : GetResult<Nothing>()
    data class Failure(val exception: Throwable?) : GetResult<Nothing>()
    object Loading : GetResult<Nothing>()
    object Pending : GetResult<Nothing>()
}
