package com.melnodex.data.utils

import androidx.paging.ExperimentalPagingApi
import androidx.paging.LoadType
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.RemoteMediator
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import resource.Resource

/** Remote calls and stored pages as flows. */
object ApiFlows {

    /** One remote call as a flow: Loading, then Success with its result, or Error. */
    fun <T> apiFlow(block: suspend () -> T): Flow<Resource<T>> = mappedApiFlow(block) { it }

    /** One remote call as a flow: Loading, then Success with the [transform]ed result, or Error. */
    fun <R, T> apiFlowMapped(receiveData: suspend () -> R, transform: (R) -> T): Flow<Resource<T>> =
        mappedApiFlow(receiveData, transform)

    /** [apiFlowMapped], as the API keys' repository names it. */
    fun <R, T> mappedResourceFlow(apiCall: suspend () -> R, mapper: (R) -> T): Flow<Resource<T>> =
        mappedApiFlow(apiCall, mapper)

    /** [apiFlow], as the API keys' repository names it. */
    fun <T> resourceFlow(block: suspend () -> T): Flow<Resource<T>> = apiFlow(block)

    /** The pages of [getPagingSource], each [transform]ed. */
    fun <E : Any, T : Any> pagingData(
        getPagingSource: () -> PagingSource<Int, E>,
        transform: (PagingData<E>) -> PagingData<T>,
    ): Flow<PagingData<T>> = Pager(PagingConfig(pageSize = PAGE_SIZE), pagingSourceFactory = getPagingSource).flow.map(transform)

    /** The stored pages, refreshed from the server's pages as the reader reaches the end (see [pagingFlow]). */
    fun <L : Any, R, T : Any> pagingResource(
        localPagingSourceProvider: () -> PagingSource<Int, L>,
        remoteDataProvider: suspend (page: Int, size: Int) -> List<R>,
        beforeSave: suspend (loadType: LoadType, page: Int, items: List<R>) -> Unit = { _, _, _ -> },
        onLoaded: suspend (List<R>) -> Unit,
        localDataMapper: (PagingData<L>) -> PagingData<T>,
    ): Flow<PagingData<T>> =
        pagingFlow(localPagingSourceProvider, remoteDataProvider, onLoaded, localDataMapper, beforeSave = beforeSave)

    /** The pages of [getPagingSource], which [remoteMediator] fills from the server, each [transform]ed. */
    @OptIn(ExperimentalPagingApi::class)
    fun <E : Any, T : Any> pagingFlow(
        getPagingSource: () -> PagingSource<Int, E>,
        remoteMediator: RemoteMediator<Int, E>,
        transform: (PagingData<E>) -> PagingData<T>,
    ): Flow<PagingData<T>> = Pager(PagingConfig(pageSize = PAGE_SIZE), remoteMediator = remoteMediator,
        pagingSourceFactory = getPagingSource).flow.map(transform)

    private const val PAGE_SIZE = 30
}
