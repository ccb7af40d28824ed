package com.melnodex.data.utils

import androidx.paging.PagingData
import androidx.paging.PagingSource
import kotlinx.coroutines.flow.Flow
import resource.Resource

/** The stored pages, refreshed from the server's pages (from 1) as the reader reaches the end (see [pagingFlow]). */
object CachedResultFlows {
    fun <L : Any, R, T : Any> build(
        getFromDb: () -> PagingSource<Int, L>,
        getFromServer: suspend (page: Int, count: Int) -> List<R>,
        saveServerData: suspend (List<R>) -> Unit,
        transform: (PagingData<L>) -> PagingData<T>,
    ): Flow<PagingData<T>> = pagingFlow(getFromDb, getFromServer, saveServerData, transform)
}

/** The stored data refreshed once from the server, as [networkBoundResource]. */
fun <L, R, T> cachedResultFlow(
    getFromDb: () -> Flow<L>,
    getFromServer: suspend () -> R,
    saveServerData: suspend (R) -> Unit,
    transform: (L) -> T,
): Flow<Resource<T>> = networkBoundResource({ getFromDb() }, getFromServer, saveServerData, transform)
