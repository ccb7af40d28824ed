package com.melnodex.data

import com.melnodex.data.remote.utils.MelnodexResponseException
import com.melnodex.data.utils.apiFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import resource.Resource

/**
 * Emits Loading before anything else. Each value becomes Success, and an upstream failure ends the
 * flow with a single Error.
 */
fun <T> Flow<T>.asResult(): Flow<Resource<T>> {
    return this
        .map<T, Resource<T>> {
            Resource.Success(it)
        }
        .onStart { emit(Resource.Loading()) }
        .catch { emit(Resource.Error(it)) }
}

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

/**
 * One remote call as a flow: Loading, then Success with its result, Error when the server refused
 * it, or Failure when it could not be reached.
 */
fun <T> getResultFlow(call: suspend () -> T): Flow<GetResult<T>> = apiFlow(call).asGetResult()

/** Each state as a [GetResult]: Loading, Success, and Error or Failure as [getResultFlow] tells them. */
fun <T> Flow<Resource<T>>.asGetResult(): Flow<GetResult<T>> = map {
    when (it) {
        is Resource.Loading -> GetResult.Loading
        is Resource.Success -> GetResult.Success(it.data)
        is Resource.Error -> if (it.error is MelnodexResponseException) GetResult.Error(it.error) else GetResult.Failure(it.error)
    }
}

/** Each result as a [Resource], for the collectors that read that type: Error and Failure as Error, Pending as Loading. */
fun <T> Flow<GetResult<T>>.asResource(): Flow<Resource<T?>> = map {
    when (it) {
        is GetResult.Success -> Resource.Success(it.data)
        is GetResult.Error -> Resource.Error(it.exception ?: IllegalStateException())
        is GetResult.Failure -> Resource.Error(it.exception ?: IllegalStateException())
        GetResult.Loading, GetResult.Pending -> Resource.Loading()
    }
}
