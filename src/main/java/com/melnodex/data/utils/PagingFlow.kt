package com.melnodex.data.utils

import androidx.paging.ExperimentalPagingApi
import androidx.paging.LoadType
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.paging.RemoteMediator
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Pages read from the store by [localLoad]; the server's pages (from 1, [pageSize] items each)
 * are fetched by [remoteFetch] and [save]d as the reader reaches the end. A page shorter than
 * [pageSize] is the last one. [beforeSave] runs before each fetched page is saved.
 */
@OptIn(ExperimentalPagingApi::class)
fun <L : Any, R, T : Any> pagingFlow(
    localLoad: () -> PagingSource<Int, L>,
    remoteFetch: suspend (page: Int, pageSize: Int) -> List<R>,
    save: suspend (List<R>) -> Unit,
    transform: (PagingData<L>) -> PagingData<T>,
    pageSize: Int = 20,
    beforeSave: suspend (loadType: LoadType, page: Int, items: List<R>) -> Unit = { _, _, _ -> },
): Flow<PagingData<T>> = Pager(
    config = PagingConfig(pageSize = pageSize),
    remoteMediator = object : RemoteMediator<Int, L>() {
        private var nextPage = 1

        override suspend fun load(loadType: LoadType, state: PagingState<Int, L>): MediatorResult {
            if (loadType == LoadType.PREPEND) return MediatorResult.Success(endOfPaginationReached = true)
            if (loadType == LoadType.REFRESH) nextPage = 1
            return try {
                val items = remoteFetch(nextPage, pageSize)
                beforeSave(loadType, nextPage, items)
                save(items)
                nextPage++
                MediatorResult.Success(endOfPaginationReached = items.size < pageSize)
            } catch (e: Exception) {
                MediatorResult.Error(e)
            }
        }
    },
    pagingSourceFactory = localLoad,
).flow.map(transform)

/**
 * [pagingFlow] over a server answer that holds more than the page's items: [remoteFlow] fetches a
 * page (from 1), [dataSelector] picks its items, and [saveLocally] gets the whole answer with them.
 */
fun <L : Any, RS, RD, T : Any> networkBoundPagingFlow(
    localFlow: () -> PagingSource<Int, L>,
    remoteFlow: suspend (page: Int, pageSize: Int) -> RS,
    dataSelector: (RS) -> List<RD>,
    saveLocally: suspend (RS, List<RD>) -> Unit,
    map: (PagingData<L>) -> PagingData<T>,
): Flow<PagingData<T>> {
    var response: RS? = null
    return pagingFlow(
        localFlow,
        { page, pageSize -> remoteFlow(page, pageSize).also { response = it }.let(dataSelector) },
        { saveLocally(response!!, it) },
        map,
    )
}
