package com.melnodex.data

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
        .catch { emit(Resource.Error(exception = it)) }
}
