/*
 * Lets Paging 3 fetch offset-based pages whose response data list is already the item list. On
 * refresh, an optional initializer runs before each page is saved. The offset survives across load
 * calls.
 */
package com.melnodex.data.utils

import androidx.paging.ExperimentalPagingApi
import androidx.paging.LoadType
import androidx.paging.PagingState
import androidx.paging.RemoteMediator
import cl.ApiResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@OptIn(ExperimentalPagingApi::class)
class AppPageRemoteMediator<TRemoteItem : Any, TLocal : Any>(
    private val initializeData: (suspend (List<TRemoteItem>, Int, Int) -> Unit)?,
    private val remoteCall: suspend (Int, Int) -> ApiResponse<TRemoteItem>,
    private val saveData: suspend (List<TRemoteItem>, Int, Int) -> Unit
) : RemoteMediator<Int, TLocal>() {

    /**
     * Counts the items saved so far and serves as the start of the next append.
     */
    private var offset: Int = 0

    override suspend fun load(
        loadType: LoadType,
        state: PagingState<Int, TLocal>
    ): MediatorResult = withContext(Dispatchers.IO) {
        try {
            when (loadType) {
                LoadType.REFRESH -> {
                    // A refresh fetches again from the first item.
                    offset = 0
                }
                LoadType.PREPEND -> {
                    // Data is only appended, so nothing can load before the first page.
                    return@withContext MediatorResult.Success(endOfPaginationReached = true)
                }
                else -> {}
            }

            val response = remoteCall(offset, state.config.pageSize)

            // The initializer gets the page size and an offset of 0. It runs only after the remote
            // call succeeds and before saveData.
            if (loadType == LoadType.REFRESH)
                initializeData?.invoke(response.data, state.config.pageSize, offset)

            val items = response.data

            saveData(items, offset, items.size)

            // For example, three full pages of 20 produce offsets of 0, 20 and 40, and the next
            // append starts at 60.
            offset += items.size

            // Paging ends once a page comes back empty or with fewer items than the page size.
            MediatorResult.Success(
                endOfPaginationReached = items.isEmpty() || items.size < state.config.pageSize
            )
        } catch (ex: Exception) {
            MediatorResult.Error(ex)
        }
    }

}
