/*
 * Loads a remote list into local storage by offset. REFRESH restarts at zero and may clear the
 * cache, APPEND continues from the number of items loaded so far, and PREPEND always reports the
 * end.
 */
package com.melnodex.data.utils

import androidx.paging.ExperimentalPagingApi
import androidx.paging.LoadType
import androidx.paging.PagingState
import androidx.paging.RemoteMediator
import com.melnodex.data.remote.response.PagedResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@OptIn(ExperimentalPagingApi::class)
class AppRemoteMediator<Value : Any, Item>(
    private val fetchPage: suspend (offset: Int, limit: Int) -> PagedResponse<List<Item>>,
    private val savePage: suspend (items: List<Item>, offset: Int, count: Int) -> Unit,
    private val clearCache: (suspend () -> Unit)? = null
) : RemoteMediator<Int, Value>() {

    // Number of items loaded so far, used as the offset of the next page
    private var offset = 0

    override suspend fun load(loadType: LoadType, state: PagingState<Int, Value>): MediatorResult =
        withContext(Dispatchers.IO) {
            try {
                when (loadType) {
                    LoadType.REFRESH -> offset = 0
                    LoadType.PREPEND -> return@withContext MediatorResult.Success(endOfPaginationReached = true)
                    LoadType.APPEND -> Unit
                }
                val response = fetchPage(offset, state.config.pageSize)
                // The cache is cleared only after the fetch succeeds, so a failed refresh leaves
                // the old rows in place.
                if (loadType == LoadType.REFRESH) {
                    clearCache?.invoke()
                }
                savePage(response.data, offset, response.data.size)
                // With pageSize 20, a refresh that returns 20 items sets offset to 20; an append
                // that returns 7 sets it to 27 and ends paging because 7 is below 20.
                offset += response.data.size
                MediatorResult.Success(
                    endOfPaginationReached = response.data.isEmpty() || response.data.size < state.config.pageSize
                )
            } catch (e: Exception) {
                // A failure while fetching, clearing or saving becomes an Error result, and the
                // offset advances only after a save succeeds.
                MediatorResult.Error(e)
            }
        }
}
