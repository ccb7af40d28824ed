/*
 * Bridges Paging 3 and a remote source that is paged by offset and page size. Each load turns a
 * wrapped response into a list of items. It then passes the response and the list to
 * caller-supplied callbacks for clearing and saving. The offset field is the only state kept
 * between loads.
 */
package com.melnodex.data.utils

import androidx.paging.ExperimentalPagingApi
import androidx.paging.LoadType
import androidx.paging.PagingState
import androidx.paging.RemoteMediator
import cl.WrappedResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@OptIn(ExperimentalPagingApi::class)
class AppNestedPageRemoteMediator<TRemoteItem : Any, TLocal : Any, TRemoteListItem : Any>(
    private val clear: (suspend (List<TRemoteListItem>, Int, Int) -> Unit)?,
    private val initRemoteResult: (WrappedResponse<TRemoteItem>) -> List<TRemoteListItem>,
    private val remoteCall: suspend (Int, Int) -> WrappedResponse<TRemoteItem>,
    private val saveData: suspend (TRemoteItem, List<TRemoteListItem>, Int, Int) -> Unit,
) : RemoteMediator<Int, TLocal>() {

    /**
     * Holds the count of items fetched so far. It is used as the next request's offset and moves
     * forward only after a save succeeds.
     */
    private var offset: Int = 0

    override suspend fun load(
        loadType: LoadType,
        state: PagingState<Int, TLocal>
    ): MediatorResult = withContext(Dispatchers.IO) {
        try {
            when (loadType) {
                LoadType.REFRESH -> {
                    offset = 0
                }
                LoadType.PREPEND -> {
                    // Items only grow at the end, so a prepend never fetches anything.
                    return@withContext MediatorResult.Success(endOfPaginationReached = true)
                }
                else -> {}
            }

            val response = remoteCall(offset, state.config.pageSize)
            val items = initRemoteResult(response)

            // Clearing happens after the remote call returns, so if the call throws, the stored
            // data is not cleared.
            if (loadType == LoadType.REFRESH) {
                clear?.invoke(
                    items,
                    state.config.pageSize,
                    offset
                )
            }

            saveData(
                response.data,
                items,
                offset,
                items.size
            )

            offset += items.size

            // A short page ends paging. With a page size of 20, a response of 12 items stops
            // further appends, and so does an empty one.
            MediatorResult.Success(
                endOfPaginationReached = items.isEmpty() || items.size < state.config.pageSize
            )
        } catch (ex: Exception) {
            MediatorResult.Error(ex)
        }
    }

}
