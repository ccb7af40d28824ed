package com.melnodex.data.utils

import androidx.paging.PagingData
import androidx.paging.PagingSource
import com.melnodex.data.remote.dtos.PagedResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import resource.Resource

/* The wallet repository's names for the flows of NetworkBoundFlow, ApiFlow, BoundFlows and PagingFlow. */

/** One remote call as a flow: Loading, then Success with its result, or Error. */
fun <T> apiRequest(block: suspend () -> T): Flow<Resource<T>> = apiFlow(block)

/** One remote call as a flow: Loading, then Success with the [mapper]ed result, or Error. */
fun <R, T> apiRequestMapped(apiCall: suspend () -> R, mapper: (R) -> T): Flow<Resource<T>> = apiFlow(apiCall, mapper)

/** As [NetworkBoundFlow.create]; [cacheDuration] (ms) is how long the server's data counts as fresh (every collection fetches). */
fun <L, R, T> networkBound(
    loadFromDb: () -> Flow<L>,
    networkCall: suspend () -> R,
    saveCallResult: suspend (R) -> Unit,
    mapper: (L) -> T,
    cacheDuration: Long = 0,
): Flow<Resource<T>> = NetworkBoundFlow.create(loadFromDb, networkCall, saveCallResult, mapper)

/**
 * As [networkBound], reading [loadFromDb] once (it may reset the stored rows first); the fetch
 * runs only when [shouldFetch].
 */
fun <L, R, T> networkBoundList(
    loadFromDb: () -> Flow<L>,
    networkCall: suspend () -> R,
    saveCallResult: suspend (R) -> Unit,
    mapper: (L) -> T,
    cacheDuration: Long = 0,
    shouldFetch: Boolean = true,
): Flow<Resource<T>> = flow<Resource<T>> {
    val stored = loadFromDb()
    emit(Resource.Loading(mapper(stored.first())))
    if (shouldFetch) {
        try {
            saveCallResult(networkCall())
        } catch (e: Exception) {
            emitAll(stored.map { Resource.Error(e, mapper(it)) })
            return@flow
        }
    }
    emitAll(stored.map { Resource.Success(mapper(it)) })
}.flowOn(Dispatchers.IO)

/**
 * One stored value refreshed from the server when [shouldFetch] says so for it: Loading with the
 * stored value, then each stored value that maps to data as Success; a failed fetch goes to
 * [onFetchFailed] and gives Error with the stored value.
 */
fun <L : Any, R, T> networkBoundSingle(
    loadFromDb: () -> Flow<L?>,
    networkCall: suspend () -> R,
    saveCallResult: suspend (R) -> Unit,
    mapper: (L) -> T?,
    shouldFetch: suspend (L?) -> Boolean,
    onFetchFailed: (Throwable) -> Unit = {},
    cacheDuration: Long = 0,
): Flow<Resource<T>> = flow<Resource<T>> {
    val stored = loadFromDb().first()
    emit(Resource.Loading(stored?.let(mapper)))
    if (shouldFetch(stored)) {
        try {
            saveCallResult(networkCall())
        } catch (e: Exception) {
            onFetchFailed(e)
            emitAll(loadFromDb().map { Resource.Error(e, it?.let(mapper)) })
            return@flow
        }
    }
    loadFromDb().collect { value -> value?.let(mapper)?.let { emit(Resource.Success(it)) } }
}.flowOn(Dispatchers.IO)

/** As [pagedFlow]: stored pages refreshed from the server's pages (from 0). */
fun <L : Any, R, T : Any> pagingSource(
    localSource: () -> PagingSource<Int, L>,
    getFromNetwork: suspend (page: Int, pageSize: Int) -> PagedResponse<R>,
    onRefresh: suspend (page: Int, pageSize: Int, response: PagedResponse<R>) -> Unit = { _, _, _ -> },
    onCallResult: suspend (List<R>) -> Unit,
    transform: (PagingData<L>) -> PagingData<T>,
): Flow<PagingData<T>> = pagedFlow(localSource, getFromNetwork, onRefresh, onCallResult, transform)

/** As [pagingFlow] (pages from 1), [onCallResult] saving each fetched page with its number and size. */
fun <L : Any, R, T : Any> indexedPagingSource(
    localSource: () -> PagingSource<Int, L>,
    getFromNetwork: suspend (page: Int, pageSize: Int) -> List<R>,
    onCallResult: suspend (data: List<R>, page: Int, pageSize: Int) -> Unit,
    transform: (PagingData<L>) -> PagingData<T>,
    pageSize: Int = 20,
): Flow<PagingData<T>> = pagingFlow(
    localSource, getFromNetwork, save = {}, transform, pageSize,
    beforeSave = { _, page, items -> onCallResult(items, page, pageSize) },
)
