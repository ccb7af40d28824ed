package com.melnodex.data.utils

import androidx.paging.ExperimentalPagingApi
import androidx.paging.LoadType
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.paging.RemoteMediator
import com.melnodex.data.remote.dtos.PagedResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import resource.Resource

/** As [NetworkBoundFlow.create]: Loading with the stored data, then Success once the response is saved, or Error with the stored data. */
fun <L, R, T> simpleNetworkBoundFlow(
    localSource: () -> Flow<L>,
    remoteSource: suspend () -> R,
    saveRemote: suspend (R) -> Unit,
    mapLocal: (L) -> T,
): Flow<Resource<T>> = NetworkBoundFlow.create(
    localProvider = localSource,
    remoteProvider = remoteSource,
    saveRemoteData = saveRemote,
    mapLocal = mapLocal,
)

/**
 * Loading with the stored value; when [shouldFetch] says so for it, the response is fetched and
 * saved (a failed fetch gives Error with the stored value); then each stored value as Success.
 * No stored value (null) is no data.
 */
fun <L : Any, R, T> networkBoundFlow(
    localSource: () -> Flow<L?>,
    shouldFetch: (L?) -> Boolean,
    remoteSource: suspend () -> R,
    saveRemote: suspend (R) -> Unit,
    mapLocal: (L) -> T,
): Flow<Resource<T>> = flow {
    val stored = localSource().first()
    emit(Resource.Loading(stored?.let(mapLocal)))
    if (shouldFetch(stored)) {
        try {
            saveRemote(remoteSource())
        } catch (e: Exception) {
            emitAll(localSource().map { Resource.Error(e, it?.let(mapLocal)) })
            return@flow
        }
    }
    emitAll(localSource().filterNotNull().map { Resource.Success(mapLocal(it)) })
}.flowOn(Dispatchers.IO)

/**
 * Pages read from the store by [localSource]; the server's pages (from 0, [pageSize] items each)
 * are fetched by [remoteSource] and saved by [saveRemote] as the reader reaches the end. A
 * refresh that fetched its first page calls [onRefresh] before saving it. A page shorter than
 * [pageSize] is the last one.
 */
@OptIn(ExperimentalPagingApi::class)
fun <L : Any, R, T : Any> pagedFlow(
    localSource: () -> PagingSource<Int, L>,
    remoteSource: suspend (page: Int, limit: Int) -> PagedResponse<R>,
    onRefresh: suspend (page: Int, limit: Int, response: PagedResponse<R>) -> Unit = { _, _, _ -> },
    saveRemote: suspend (List<R>) -> Unit,
    mapLocal: (PagingData<L>) -> PagingData<T>,
    pageSize: Int = 20,
): Flow<PagingData<T>> = Pager(
    config = PagingConfig(pageSize = pageSize),
    remoteMediator = object : RemoteMediator<Int, L>() {
        private var nextPage = 0

        override suspend fun load(loadType: LoadType, state: PagingState<Int, L>): MediatorResult {
            if (loadType == LoadType.PREPEND) return MediatorResult.Success(endOfPaginationReached = true)
            val page = if (loadType == LoadType.REFRESH) 0 else nextPage
            // The store is written off the main thread, where the pages' collector may run.
            return withContext(Dispatchers.IO) {
                try {
                    val response = remoteSource(page, pageSize)
                    if (loadType == LoadType.REFRESH) onRefresh(page, pageSize, response)
                    saveRemote(response.data)
                    nextPage = page + 1
                    MediatorResult.Success(endOfPaginationReached = response.data.size < pageSize)
                } catch (e: Exception) {
                    MediatorResult.Error(e)
                }
            }
        }
    },
    pagingSourceFactory = localSource,
).flow.map(mapLocal)
