package com.melnodex.data.utils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import resource.Resource

/**
 * Stored data that is refreshed from the server: the remote copy is fetched and saved, then the
 * stored data is emitted, again on every change.
 */
object NetworkBoundFlow {

    /** The stored data mapped by [manipulate]; a failed fetch leaves the stored data as it was. */
    @JvmName("createMapped")
    fun <L, R, T> create(
        fetchFromLocal: () -> Flow<L>,
        fetchFromRemote: suspend () -> R,
        saveToLocal: suspend (R) -> Any?,
        manipulate: (L) -> T,
    ): Flow<T> = flow {
        runCatching { fetchFromRemote() }.onSuccess { saveToLocal(it) }
        emitAll(fetchFromLocal().map(manipulate))
    }.flowOn(Dispatchers.IO)

    /** As [createWithValidation], saving every response. */
    fun <L, R, T> create(
        localProvider: () -> Flow<L>,
        remoteProvider: suspend () -> R,
        saveRemoteData: suspend (R) -> Unit,
        mapLocal: (L) -> T,
    ): Flow<Resource<T>> = createWithValidation(localProvider, remoteProvider, saveRemoteData, mapLocal) { true }

    /**
     * Loading with the stored data, then Success with the stored data once a response that passes
     * [validateResponse] is saved; a failed fetch gives Error with the stored data.
     */
    fun <L, R, T> createWithValidation(
        localProvider: () -> Flow<L>,
        remoteProvider: suspend () -> R,
        saveRemoteData: suspend (R) -> Unit,
        mapLocal: (L) -> T,
        validateResponse: (R) -> Boolean,
    ): Flow<Resource<T>> = flow {
        emit(Resource.Loading(localProvider().first()?.let(mapLocal)))
        try {
            val response = remoteProvider()
            if (validateResponse(response)) saveRemoteData(response)
        } catch (e: Exception) {
            emitAll(localProvider().map { Resource.Error(e, it?.let(mapLocal)) })
            return@flow
        }
        emitAll(localProvider().map { local -> Resource.Success(mapLocal(local)) })
    }.flowOn(Dispatchers.IO)
}
