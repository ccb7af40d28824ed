/*
 * Serves comments for news, global-market and FAQ items by fetching comment trees from the remote
 * service, flattening them into cache rows through the DAO, and exposing cached rows as flows
 * mapped to UI models with a Persian date formatter. Paged reads pair a DAO query with a
 * RemoteMediator from createRemoteMediator, which keeps its own offset and writes each fetched
 * page into the cache. The short list instead starts a separate background fetch of 50 comments.
 * Adding, reporting and loading replies run inside ApiFlows.resourceFlow, and like and dislike
 * toggles go to the interaction repository under the "comment" key, which is also marked updated
 * after every successful cache write.
 */
package com.melnodex.data.comments

import android.util.Log
import androidx.paging.ExperimentalPagingApi
import androidx.paging.LoadType
import androidx.paging.PagingData
import androidx.paging.PagingState
import androidx.paging.RemoteMediator
import androidx.paging.map
import com.melnodex.data.remote.CommentsRemoteService
import com.melnodex.data.remote.utils.EmptyResponse
import com.melnodex.data.local.entities.CommentWithMarks
import com.melnodex.data.utils.ApiFlows
import com.melnodex.data.utils.NetworkBoundFlow
import comments.CommentsRepository
import interaction.UserInteractTogglesRepository
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.melnodex.data.local.dao.CommentsDao
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import models.Comment as CommentPagingItem
import saman.zamani.persiandate.PersianDateFormat
import resource.Resource
import com.melnodex.data.remote.dtos.CommentNode
import com.melnodex.data.remote.dtos.CommentReportRequest
import java.io.File

@OptIn(ExperimentalPagingApi::class)
class DefaultCommentsRepository(
    private val commentsDao: CommentsDao,
    private val remoteService: CommentsRemoteService,
    private val userInteractTogglesRepo: UserInteractTogglesRepository,
) : CommentsRepository {

    /**
     * Shared by successive getCommentsPagingData calls until resetRemoteMediator sets it back to
     * null; it keeps the itemId and type it was first built with.
     */
    private var remoteMediator: RemoteMediator<Int, CommentWithMarks>? = null

    override fun getCommentsPagingData(itemId: Long, itemType: CommentItemType): Flow<PagingData<CommentPagingItem>> {
        // The cache is cleared on every call before the flow is built, so rows from a previously
        // viewed item are dropped.
        commentsDao.clear()
        if (remoteMediator == null) {
            remoteMediator = createRemoteMediator(itemId, itemType, null)
        }
        // The DAO query, passed -1 as its third argument, is the paging source; the non-null
        // assertion holds because the field was assigned just above if it was null.
        return ApiFlows.pagingFlow(
            {
                commentsDao.getComments(itemId, itemType.value, -1)
            },
            remoteMediator!!,
            {
                // A formatter is built each time this lambda runs and reused for every item it
                // maps.
                val formatter = PersianDateFormat("H:i Y/n/d")
                it.map { item -> item.toCommentUi(formatter = formatter) }
            }
        )
    }

    override suspend fun getCommentsPreview(itemId: Long, itemType: CommentItemType): Flow<PagingData<CommentPagingItem>> =
        withContext(Dispatchers.IO) {
            commentsDao.clear()
            // Unlike the full list, the preview builds a fresh mediator on each call with a limit
            // of 3, and 3 is also passed to the DAO query, so resetRemoteMediator has no effect
            // here.
            val mediator = createRemoteMediator(itemId, itemType, 3)
            ApiFlows.pagingFlow(
                {
                    commentsDao.getComments(itemId, itemType.value, 3)
                },
                mediator,
                {
                    val formatter = PersianDateFormat("H:i Y/n/d")
                    it.map { item -> item.toCommentUi(formatter = formatter) }
                }
            )
        }

    override fun getShortCommentsData(itemId: Long, itemType: CommentItemType): Flow<Resource<List<CommentPagingItem>>> {
        return NetworkBoundFlow.networkBoundResource(
            { commentsDao.getShortComments(itemId, itemType.value, 3) },
            {
                // The empty handler swallows uncaught failures of the launched job. The job runs
                // in a new scope of its own, so cancelling the returned flow does not cancel the
                // fetch.
                val ex = CoroutineExceptionHandler { _, _ -> }
                CoroutineScope(Dispatchers.IO + ex).launch {
                    initCommentsShortList(itemType, itemId, 50)
                }
            },
            {},
            {
                val formatter = PersianDateFormat("H:i Y/n/d")
                it.map { item -> item.toCommentUi(formatter) }
            }
        )
    }

    override fun fetchCommentReplies(commentId: Long, itemId: Long, itemType: CommentItemType): Flow<Resource<Unit>> =
        ApiFlows.resourceFlow {
            // Only the first 50 replies from offset 0 are requested, and the same page size is
            // passed to updateReplies along with the parent comment id.
            val pageSize = 50
            val response = remoteService.getCommentReplies(commentId, 0, pageSize)
            val nodes = response.data
            
            commentsDao.updateReplies(
                nodes.map { it.toCacheItem(itemId, itemType) },
                commentId,
                pageSize
            )
            EmptyResponse
        }

    override fun addComment(
        itemId: Long,
        parentCommentId: Long?,
        rootCommentId: Long?,
        itemType: CommentItemType,
        nickName: String?,
        text: String,
        imageFile: File?
    ): Flow<Resource<Unit>> = ApiFlows.resourceFlow {
        // When a file is given, it is sent as a multipart part named "file" with a wildcard image
        // media type. Without one, the part stays null.
        val image = imageFile?.let {
            MultipartBody.Part.createFormData(
                name = "file",
                filename = it.name,
                body = it.asRequestBody("image/*".toMediaType()),
            )
        }

        val plainType = "text/plain".toMediaType()

        // Each text field becomes its own text/plain body. The optional ids and the nickname stay
        // null when absent rather than becoming empty bodies.
        val id = itemId.toString().toRequestBody(plainType)
        val parentId = parentCommentId?.toString()?.toRequestBody(plainType)
        val rootId = rootCommentId?.toString()?.toRequestBody(plainType)
        
        val nick = nickName?.toRequestBody(plainType)
        val content = text.toRequestBody(plainType)

        // The item type picks the endpoint. All three take the same fields and differ only in the
        // id parameter name. Their response is ignored, and EmptyResponse is emitted once the call
        // returns.
        when (itemType) {
            CommentItemType.NEWS -> remoteService.addNewsComment(
                articleId = id,
                parentCommentId = parentId,
                rootCommentId = rootId,
                nickName = nick,
                content = content,
                file = image
            )
            CommentItemType.GLOBAL_MARKET -> remoteService.addGlobalMarketComment(
                marketId = id,
                parentCommentId = parentId,
                rootCommentId = rootId,
                nickName = nick,
                content = content,
                file = image
            )
            CommentItemType.FAQ -> remoteService.addFaqComment(
                questionId = id,
                parentCommentId = parentId,
                rootCommentId = rootId,
                nickName = nick,
                content = content,
                file = image
            )
        }
        EmptyResponse
    }

    override fun setCommentLiked(itemId: Long, value: Boolean) {
        // The "comment" key scopes these toggles and matches the key passed to markUpdated after
        // cache writes.
        userInteractTogglesRepo.setLiked(itemId, value, "comment")
    }

    override fun setCommentDisliked(itemId: Long, value: Boolean) {
        userInteractTogglesRepo.setDisliked(itemId, value, "comment")
    }

    override fun reportComment(commentId: Long): Flow<Resource<Unit>> = ApiFlows.resourceFlow {
        remoteService.reportComment(CommentReportRequest(commentId))
    }

    /**
     * The next getCommentsPagingData call then builds a new mediator whose offset starts at 0.
     */
    override fun resetRemoteMediator() {
        remoteMediator = null
    }

    /**
     * Any exception in fetching or caching is logged and swallowed, so a failed fetch leaves the
     * cached rows as they were and the short-list flow keeps showing them.
     */
    private suspend fun initCommentsShortList(itemType: CommentItemType, itemId: Long, pageSize: Int) = try {
        val nodes = when (itemType) {
            CommentItemType.NEWS -> remoteService.getNewsComments(itemId, 0, pageSize).data
            CommentItemType.GLOBAL_MARKET -> remoteService.getGlobalMarketComments(itemId, 0, pageSize).data
            CommentItemType.FAQ -> remoteService.getFaqComments(itemId, 0, pageSize).data
        }
        
        // Top-level nodes, those with a null parentId, go first, then each root's replies depth
        // first. Example: roots A (reply B, which has reply C) and D flatten to A, D, B, C.
        val flatList = ArrayList<CommentNode>()
        flatList.addAll(nodes.filter { it.parentId == null })
        nodes.forEach { root ->
            if (!root.children.isNullOrEmpty()) {
                collectReplies(root, flatList)
            }
        }
        
        val cacheItems = flatList.map { it.toCacheItem(itemId, itemType) }
        commentsDao.upsertAll(cacheItems)
        userInteractTogglesRepo.markUpdated("comment")
    } catch (e: Exception) {
        Log.d("error", "initCommentsShortList: ${e.message}")
    }

    // Appends all nested replies of the node to the list, depth first
    fun collectReplies(node: CommentNode, list: ArrayList<CommentNode>) {
        // Each child is added before its own children, so a reply is directly followed by its
        // whole subtree. A null or empty children list ends the recursion.
        node.children?.forEach { child ->
            list.add(child)
            if (!child.children.isNullOrEmpty()) {
                collectReplies(child, list)
            }
        }
    }

    private fun createRemoteMediator(itemId: Long, itemType: CommentItemType, limit: Int?) = object : RemoteMediator<Int, CommentWithMarks>() {

        // This is the position in the remote list. It grows by the number of nodes each load
        // returns, not by the page size.
        var offset = 0

        override suspend fun load(loadType: LoadType, state: PagingState<Int, CommentWithMarks>): MediatorResult {
            // Every exception in the block is returned as MediatorResult.Error, so the paging
            // library reports the failure instead of it escaping.
            return withContext(Dispatchers.IO) {
                try {
                    when (loadType) {
                        // The mediator object is kept across calls, so a REFRESH starts over from
                        // offset 0 and reloads the first page.
                        LoadType.REFRESH -> offset = 0
                        // Loads always start at offset 0, so there is never an earlier page, and
                        // PREPEND reports the end of pagination at once.
                        LoadType.PREPEND -> return@withContext MediatorResult.Success(true)
                        LoadType.APPEND -> {}
                    }

                    // The page size comes from the pager's config rather than from the limit. The
                    // limit only decides when paging ends.
                    val pageSize = state.config.pageSize
                    val nodes = when (itemType) {
                        CommentItemType.NEWS -> remoteService.getNewsComments(itemId, offset, pageSize).data
                        CommentItemType.GLOBAL_MARKET -> remoteService.getGlobalMarketComments(itemId, offset, pageSize).data
                        CommentItemType.FAQ -> remoteService.getFaqComments(itemId, offset, pageSize).data
                    }

                    val flatList = ArrayList<CommentNode>()
                    flatList.addAll(nodes.filter { it.parentId == null })
                    nodes.forEach { root ->
                        if (!root.children.isNullOrEmpty()) {
                            collectReplies(root, flatList)
                        }
                    }

                    val cacheItems = flatList.map { it.toCacheItem(itemId, itemType) }
                    
                    // Cached rows for this item are wiped only on a refresh, before the new page
                    // is upserted, so later appends add to the cache instead of replacing it.
                    if (loadType == LoadType.REFRESH && offset == 0) {
                        commentsDao.deleteByItem(itemId, itemType.value)
                    }
                    
                    commentsDao.upsertAll(cacheItems)

                    // Example: a REFRESH that returns 20 nodes sets the offset to 20, so the next
                    // APPEND requests from 20.
                    offset += nodes.size
                    
                    // With a limit, paging stops once one page has at least limit nodes (3 for the
                    // preview) or the item has no more. Without one, a short page ends it, e.g. 12
                    // nodes for a page size of 20.
                    val endOfPaginationReached = if (limit != null) {
                        nodes.size >= limit || nodes.size < pageSize
                    } else {
                        nodes.size < pageSize
                    }
                    
                    // This runs only after the upsert succeeds. A failed request goes to the catch
                    // block before reaching this line.
                    userInteractTogglesRepo.markUpdated("comment")
                    MediatorResult.Success(endOfPaginationReached)
                } catch (e: Exception) {
                    return@withContext MediatorResult.Error(e)
                }
            }
        }
    }
}
