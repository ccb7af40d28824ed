package com.melnodex.data.utils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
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

    /** As [networkBoundResourceWithCheck], every stored value counting as a result. */
    fun <L, R, T> networkBoundResource(
        dbSource: () -> Flow<L>,
        remoteSource: suspend () -> R,
        type: suspend (R) -> Unit,
        result: (L) -> T,
    ): Flow<Resource<T>> = networkBoundResourceWithCheck(dbSource, remoteSource, type, result) { true }

    /**
     * Loading with the stored data, then the response is saved by [type] and the stored data is
     * emitted as Success, again on every change; a failed fetch gives Error with the stored data.
     * Stored data that fails [isResultAvailable] (e.g. no row) counts as no data: it is not
     * mapped by [result], and no Success is emitted for it.
     */
    fun <L, R, T> networkBoundResourceWithCheck(
        dbSource: () -> Flow<L?>,
        remoteSource: suspend () -> R,
        type: suspend (R) -> Unit,
        result: (L) -> T,
        isResultAvailable: (L?) -> Boolean,
    ): Flow<Resource<T>> = flow {
        @Suppress("UNCHECKED_CAST")
        fun available(local: L?): T? = if (isResultAvailable(local)) result(local as L) else null
        emit(Resource.Loading(available(dbSource().first())))
        try {
            type(remoteSource())
        } catch (e: Exception) {
            emitAll(dbSource().map { Resource.Error(e, available(it)) })
            return@flow
        }
        emitAll(dbSource().filter(isResultAvailable).map { Resource.Success(available(it) as T) })
    }.flowOn(Dispatchers.IO)

    /**
     * As [createWithValidation], for stored data that is missing (null) until the first response
     * is saved: Success comes only with stored data.
     */
    fun <L : Any, R, T> load(
        saveAction: suspend (R) -> Unit,
        fetchFromRemote: suspend () -> R,
        fetchFromLocal: () -> Flow<L?>,
        loadFromLocal: (L) -> T,
    ): Flow<Resource<T>> = flow {
        emit(Resource.Loading(fetchFromLocal().first()?.let(loadFromLocal)))
        try {
            saveAction(fetchFromRemote())
        } catch (e: Exception) {
            emitAll(fetchFromLocal().map { Resource.Error(e, it?.let(loadFromLocal)) })
            return@flow
        }
        emitAll(fetchFromLocal().filterNotNull().map { Resource.Success(loadFromLocal(it)) })
    }.flowOn(Dispatchers.IO)
}

/**
 * Stored data refreshed from the server when [shouldLoad] says so for the stored value: Loading
 * with it, then [reset] and [save] of the response, [afterFetch], and the stored data as
 * Success, again on every change. A failed fetch goes to [failure] and gives Error with the
 * stored data.
 */
fun <L, R> networkBoundResource(
    load: () -> Flow<L>,
    fetch: suspend () -> R,
    save: suspend (R) -> Unit,
    failure: (Throwable) -> Unit,
    reset: () -> Unit = {},
    afterFetch: () -> Unit = {},
    shouldLoad: (L) -> Boolean = { true },
): Flow<Resource<L>> = flow {
    val stored = load().first()
    if (shouldLoad(stored)) {
        emit(Resource.Loading(stored))
        try {
            val response = fetch()
            reset()
            save(response)
            afterFetch()
        } catch (e: Exception) {
            failure(e)
            emitAll(load().map { Resource.Error(e, it) })
            return@flow
        }
    }
    emitAll(load().map { Resource.Success(it) })
}.flowOn(Dispatchers.IO)

/** As [networkBoundResource] for a stored list, an empty list counting as no data while loading or failed. */
fun <E, R> networkBoundListResource(
    load: () -> Flow<List<E>>,
    fetch: suspend () -> R,
    save: suspend (R) -> Unit,
    failure: (Throwable) -> Unit,
): Flow<Resource<List<E>>> = networkBoundResource(load, fetch, save, failure).map {
    if (it is Resource.Success || it.data?.isNotEmpty() == true) it
    else if (it is Resource.Error) Resource.Error(it.error!!) else Resource.Loading()
}

/** One remote call as a flow: Loading, then Success with the [transform]ed response, or Error. */
fun <R, T> mappedApiFlow(block: suspend () -> R, transform: (R) -> T): Flow<Resource<T>> = apiFlow(block, transform)

/** As [NetworkBoundFlow.create] with the stored data from [localDenier], fetched by [localReceiver], saved by [saver], mapped by [transformer]. */
fun <L, R, T> NetworkBoundFlow.create(
    localDenier: () -> Flow<L>,
    localReceiver: suspend () -> R,
    saver: suspend (R) -> Unit,
    transformer: (L) -> T,
): Flow<Resource<T>> = create(localProvider = localDenier, remoteProvider = localReceiver, saveRemoteData = saver, mapLocal = transformer)
