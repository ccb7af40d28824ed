package com.melnodex.data.userinfo

import androidx.paging.PagingData
import androidx.paging.map
import api.UserInfoService
import com.melnodex.data.utils.networkBoundPagingFlow
import dao.UserInfoDao
import datetime.toZonedDateTime
import entity.UserInfoCommentEntity
import entity.UserInfoEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import model.CommentCurrency
import model.CommentPost
import model.UserInfo
import model.UserInfoComment
import org.threeten.bp.Instant
import repository.UserInfoRepository

/**
 * Reads are served from the local DAO; the remote service is used only to fill it through the
 * paging flow.
 */
class DefaultUserInfoRepository(
    private val localDao: UserInfoDao,
    private val remoteService: UserInfoService
) : UserInfoRepository {
    override fun getUserInfo(userId: Long): Flow<UserInfo?> = flow {
        // Collects the DAO flow for as long as the caller collects, so every later change to the
        // stored row is emitted again.
        localDao.getUserInfo(userId).collect {
            // A missing row emits nothing rather than null, so this flow never emits null even
            // though its type allows it; collectors wait until a row exists.
            it?.run {
                emit(
                    UserInfo(
                        userId,
                        nickname,
                        profileImage,
                        bio,
                        rank,
                        commentCount,
                        likeCount,
                        dislikeCount
                    )
                )
            }
        }
    }

    /**
     * Each comment is stored under the requested userId rather than an id from the response, which
     * is what lets the local query by userId find them.
     */
    override fun getUserInfoComments(userId: Long): Flow<PagingData<UserInfoComment>> {
        // Saving writes the page's comments first, then replaces the user summary with the page's
        // meta, so a later getUserInfo reflects the latest fetched page.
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
                            comment.content,
                            comment.parentId,
                            comment.authorName,
                            comment.createdAt,
                            comment.updatedAt,
                            comment.authorAvatar,
                            comment.likesCount,
                            comment.dislikesCount,
                            comment.isLiked,
                            comment.isDisliked,
                            comment.post.id,
                            comment.post.title,
                            comment.currency.symbol,
                            comment.currency.name,
                            comment.currency.icon
                        )
                    }
                )
                rs.meta.also { x ->
                    localDao.insertCommentsMeta(
                        UserInfoEntity(
                            userId,
                            x.nickname,
                            x.profileImage,
                            x.bio,
                            x.rank,
                            x.commentCount,
                            x.likeCount,
                            x.dislikeCount
                        )
                    )
                }
            },
            map = { pagingData ->
                pagingData.map { entity ->
                    UserInfoComment(
                        entity.id,
                        // Without a post id, the currency name is used as title
                        if (entity.postId == null) entity.currencyName else entity.postTitle,
                        entity.content,
                        entity.parentId,
                        entity.authorName,
                        Instant.ofEpochMilli(entity.createdAt.time).run { toZonedDateTime(this, this) },
                        Instant.ofEpochMilli(entity.updatedAt.time).run { toZonedDateTime(this, this) },
                        entity.authorAvatar,
                        entity.likesCount,
                        entity.dislikesCount,
                        entity.isLiked,
                        entity.isDisliked,
                        CommentPost(entity.postId, entity.postTitle),
                        CommentCurrency(entity.currencySymbol, entity.currencyName, entity.currencyIcon)
                    )
                }
            }
        )
    }
}
