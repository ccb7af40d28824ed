/*
 * Serves a user's counters and paged comments from the local DAO, with the remote service
 * supplying comment pages for local storage. getUserInfo turns each local record into a UserInfo
 * model. getUserComments passes networkBoundPagingFlow lambdas that read stored comments, fetch a
 * remote page, pick out its comment list, and save both the comments and the response's meta
 * counters. Stored comment entities are then mapped to UserComment models, with createdAt
 * converted to a ZonedDateTime.
 */
package com.melnodex.data.userinfo

import androidx.paging.PagingData
import androidx.paging.map
import com.melnodex.data.remote.UserInfoService
import com.melnodex.data.utils.networkBoundPagingFlow
import com.melnodex.data.local.dao.UserInfoDao
import com.melnodex.data.utils.TimestampConverter
import com.melnodex.data.local.entities.UserInfoCommentEntity
import com.melnodex.data.local.entities.UserInfoEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import model.UserInfo
import model.UserComment as UserInfoComment
import repository.UserInfoRepository

/**
 * Implements UserInfoRepository over an injected DAO and remote service; it creates neither of
 * them.
 */
class DefaultUserInfoRepository(
    private val localDao: UserInfoDao,
    private val remoteService: UserInfoService
) : UserInfoRepository {
    /**
     * The flow is cold, so each collector starts its own collection of the DAO flow and gets one
     * mapped value per non-null DAO emission.
     */
    override fun getUserInfo(userId: Long): Flow<UserInfo?> = flow {
        localDao.getUserInfo(userId).collect {
            // When the DAO emits null, nothing is emitted, so collectors never receive null even
            // though the return type allows it.
            it?.run {
                // Arguments are positional, so they must follow UserInfo's parameter order; if the
                // counters share a type, swapping a likes and dislikes pair would still compile.
                emit(
                    UserInfo(
                        userId,
                        globalCurrencyLikesCount,
                        globalCurrencyDislikesCount,
                        bannersLikesCount,
                        bannersDislikesCount,
                        questionsLikesCount,
                        questionsDislikesCount,
                        commentsCount
                    )
                )
            }
        }
    }

    /**
     * Every saved comment is tagged with the userId argument rather than an id from the response,
     * so the local query for that user finds it. The model built in map leaves out parentId,
     * updatedAt, image, isLiked and isDisliked, although the entity stores them.
     */
    override fun getUserComments(userId: Long): Flow<PagingData<UserInfoComment>> {
        return networkBoundPagingFlow(
            localFlow = {
                localDao.getUserInfoComments(userId)
            },
            remoteFlow = { page, pageSize ->
                remoteService.getUserInfoComments(page, pageSize, userId)
            },
            dataSelector = {
                it.data.comments
            },
            saveLocally = { rs, rd ->
                localDao.insertComments(
                    rd.map { comment ->
                        UserInfoCommentEntity(
                            comment.id,
                            userId,
                            comment.nickname,
                            comment.parentId,
                            comment.text,
                            comment.createdAt,
                            comment.updatedAt,
                            comment.image,
                            comment.likesCount,
                            comment.dislikesCount,
                            comment.isLiked,
                            comment.isDisliked,
                            comment.repliedToUserId,
                            comment.repliedToUserName,
                            comment.typeId,
                            comment.typeTitle,
                            comment.type
                        )
                    }
                )
                rs.meta.also { x ->
                    localDao.insertCommentsMeta(
                        UserInfoEntity(
                            userId,
                            x.globalCurrencyLikesCount,
                            x.globalCurrencyDislikesCount,
                            x.bannersLikesCount,
                            x.bannersDislikesCount,
                            x.questionsLikesCount,
                            x.questionsDislikesCount,
                            x.commentsCount
                        )
                    )
                }
            },
            map = { pagingData ->
                pagingData.map { entity ->
                    UserInfoComment(
                        entity.id,
                        entity.userId,
                        entity.nickName,
                        entity.text,
                        TimestampConverter.toZonedDateTime(entity.createdAt),
                        entity.likesCount,
                        entity.dislikesCount,
                        entity.repliedToUserId,
                        entity.repliedToUserName,
                        entity.commentTypeId,
                        entity.commentTypeTitle,
                        entity.commentType
                    )
                }
            }
        )
    }
}
