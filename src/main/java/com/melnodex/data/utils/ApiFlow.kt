package com.melnodex.data.utils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import resource.Resource

/**
 * One remote call as a flow: Loading, then Success with the [map]ped response, or Error.
 */
fun <R, T> apiFlow(call: suspend () -> R, map: (R) -> T): Flow<Resource<T>> = flow {
    emit(Resource.Loading())
    emit(Resource.Success(map(call())))
}.catch { error ->
    emit(Resource.Error(error))
}.flowOn(Dispatchers.IO)

/** One remote call as a flow: Loading, then Success with its result, or Error. */
fun <T> apiFlow(call: suspend () -> T): Flow<Resource<T>> = apiFlow(call) { it }
