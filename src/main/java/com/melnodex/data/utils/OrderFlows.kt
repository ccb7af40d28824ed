package com.melnodex.data.utils

import androidx.paging.PagingData
import androidx.paging.PagingSource
import com.melnodex.data.remote.dtos.PagedResponse
import kotlinx.coroutines.flow.Flow
import resource.Resource

/* The order repository's names for the flows of ApiFlow, BoundFlows and RequestFlows. */

/** One remote call as a flow: Loading, then Success with the [mapper]ed result, or Error. */
fun <R, T> createApiFlow(apiCall: suspend () -> R, mapper: (R) -> T): Flow<Resource<T>> = apiFlow(apiCall, mapper)

/** One remote call as a flow: Loading, then Success with its result, or Error. */
fun <T> createSimpleFlow(block: suspend () -> T): Flow<Resource<T>> = apiFlow(block)

/** As [networkBoundSingle], fetching every time: the stored value, refreshed from the server's (none when it gives null). */
fun <L : Any, R, T> load(
    getLocal: () -> Flow<L?>,
    getFromRemote: suspend () -> R,
    saveFetchRes: suspend (R) -> Unit,
    mapper: (L) -> T?,
    onFetchFailed: (Throwable) -> Unit,
): Flow<Resource<T>> = networkBoundSingle(getLocal, getFromRemote, saveFetchRes, mapper, { true }, onFetchFailed)

/**
 * As [pagedFlow], the server's pages asked by [offset] and [limit]: a refresh calls [clearLocal]
 * before it saves the first page.
 */
fun <L : Any, R, T : Any> createPagingFlow(
    localQuery: () -> PagingSource<Int, L>,
    remoteQuery: suspend (offset: Int, limit: Int) -> PagedResponse<R>,
    clearLocal: suspend (offset: Int, limit: Int, response: PagedResponse<R>) -> Unit,
    saveResponse: suspend (List<R>) -> Unit,
    mapData: (PagingData<L>) -> PagingData<T>,
): Flow<PagingData<T>> = pagedFlow(
    localQuery, { page, limit -> remoteQuery(page * limit, limit) }, clearLocal, saveResponse, mapData,
)

/** As [createPagingFlow], each fetched page saved by [save] with its offset and limit; a refresh calls [clear] first. */
fun <L : Any, R, T : Any> createPagingDataFlow(
    localQuery: () -> PagingSource<Int, L>,
    clear: suspend () -> Unit,
    remoteQuery: suspend (offset: Int, limit: Int) -> PagedResponse<R>,
    save: suspend (data: List<R>, offset: Int, limit: Int) -> Unit,
    mapData: (PagingData<L>) -> PagingData<T>,
): Flow<PagingData<T>> {
    var offset = 0
    var limit = 0
    return createPagingFlow(
        localQuery,
        { o, l -> remoteQuery(o, l).also { offset = o; limit = l } },
        { _, _, _ -> clear() },
        { save(it, offset, limit) },
        mapData,
    )
}
