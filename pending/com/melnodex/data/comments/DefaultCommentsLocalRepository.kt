/*
 * Lists the comments of an item as paging data and posts new comments to the server. For the list,
 * the DAO query is chosen by parentId, the remote endpoint by item type, fetched items are stored
 * as CommentEntity rows tagged with itemId, the type's value and parentId, and stored rows become
 * Comment objects with Persian date text. addComment only calls the remote service and writes
 * nothing to commentsDao.
 */
package com.melnodex.data.comments

import androidx.paging.map
import app.common.util.coroutines.flow.FlowUtils
import app.core.data.local.dao.CommentsDao
import app.core.data.local.entity.CommentEntity
import app.core.data.remote.model.PostAnswerRequest
import app.core.data.remote.model.PostCommentRequest
import app.core.data.remote.model.PostReplyRequest
import app.core.data.remote.service.CommentsRemoteService
import app.core.data.repository.CommentsRepository
import app.core.domain.comments.Comment
import saman.zamani.persiandate.PersianDate
import saman.zamani.persiandate.PersianDateFormat

/**
 * Both public functions use the same DAO and remote service given in the constructor; the class
 * keeps no other state.
 */
class DefaultCommentsLocalRepository(
    private val commentsDao: CommentsDao,
    private val remoteService: CommentsRemoteService,
) : CommentsRepository {

    /**
     * The list always reads from the DAO, and remote pages are written into it. A non-null
     * parentId narrows the local query and is stored on the fetched entities, so they match it;
     * the remote fetch does not use it.
     */
    override fun getCommentsPagingData(
        itemId: Long,
        itemType: CommentItemType,
        parentId: Int?,
    ) = FlowUtils.networkBoundPagingData(
        initDataSource = {
            if (parentId != null) commentsDao.pagingSourceByParent(
                itemId = itemId,
                itemType = itemType.value,
                parentId = parentId,
            ) else commentsDao.pagingSource(
                itemId = itemId,
                itemType = itemType.value,
            )
        },
        fetchRemote = { page, pageSize ->
            when (itemType) {
                // Each item type has its own endpoint, called with the same itemId, page and
                // pageSize. parentId is not sent, so fetched rows are tied to a parent only
                // through the parentId set in storeInLocal.
                CommentItemType.Comment -> remoteService.fetchComments(itemId, page, pageSize)
                CommentItemType.Reply -> remoteService.fetchAnswers(itemId, page, pageSize)
                CommentItemType.Pinned -> remoteService.fetchPinnedComments(itemId, page, pageSize)
            }
        },
        storeInLocal = { remoteItems ->
            commentsDao.insertComments(items = remoteItems.map { r ->
                CommentEntity(
                    id = r.id,
                    itemId = itemId,
                    type = itemType.value,
                    parentId = parentId,
                    createDate = r.createDate,
                    updateDate = r.updateDate,
                    nickname = r.nickname,
                    text = r.text,
                    likesCount = r.likesCount,
                    dislikesCount = r.dislikesCount,
                )
            })
        },
        // Converts stored entities to domain comments with Persian-formatted dates
        mapItems = { data ->
            val persianDateFormat = PersianDateFormat("H:i Y/n/j")
            data.map { e ->
                Comment(
                    id = e.id,
                    nickName = e.nickname,
                    text = e.text,
                    createDate = e.createDate,
                    createDateText = persianDateFormat.format(PersianDate(e.createDate)),
                    updateDate = e.updateDate,
                    updateDateText = persianDateFormat.format(PersianDate(e.updateDate)),
                    likesCount = e.likesCount,
                    dislikesCount = e.dislikesCount,
                )
            }
        },
    )

    /**
     * parentId is a String? here, unlike the Int? used for paging, and is put into the request
     * unchanged; null is passed on as null.
     */
    override fun addComment(
        itemId: Long,
        itemType: CommentItemType,
        parentId: String?,
        text: String,
    ) = FlowUtils.apiCallFlow {
        // The item type chooses both the endpoint and the request class, and the text is sent as
        // given.
        when (itemType) {
            CommentItemType.Comment -> remoteService.postComment(
                PostCommentRequest(
                    itemId = itemId,
                    parentId = parentId,
                    text = text,
                )
            )
            CommentItemType.Reply -> remoteService.postReply(
                PostReplyRequest(
                    itemId = itemId,
                    parentId = parentId,
                    text = text,
                )
            )
            // For pinned comments, itemId is sent as pinId, and the request is posted to the
            // answer endpoint.
            CommentItemType.Pinned -> remoteService.postAnswer(
                PostAnswerRequest(
                    pinId = itemId,
                    parentId = parentId,
                    text = text,
                )
            )
        }
    }
}
