/*
 * Keeps like, dislike and favorite marks in a local store and in sync with a remote service. Each
 * public method starts its own IO coroutine and returns at once, so callers never learn when the
 * work ends or whether it worked. The toggle methods write the local row first and then send one
 * remote request. The list methods do the opposite: they fetch IDs from the list service and
 * replace the stored rows for a type. refresh runs both list fetches for "global" side by side,
 * with no set order.
 */
package com.melnodex.data.userinteracttoggles

import com.melnodex.data.local.dao.UserInteractToggleDao
import com.melnodex.data.local.entities.FavoriteEntity
import com.melnodex.data.local.entities.LikeDislikeEntity
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.melnodex.data.remote.UserInteractTogglesListService
import com.melnodex.data.remote.UserInteractTogglesService
import interaction.UserInteractTogglesRepository
import com.melnodex.data.remote.dtos.BannerRequest
import com.melnodex.data.remote.dtos.CommentReportRequest
import com.melnodex.data.remote.dtos.FaqRequest
import com.melnodex.data.remote.dtos.GlobalRequest

/**
 * remoteServiceV1 only takes single-item toggle requests, and remoteServiceV2 only serves ID
 * lists; localDao gets every write.
 */
class DefaultUserInteractTogglesRepository(
    private val remoteServiceV2: UserInteractTogglesListService,
    private val remoteServiceV1: UserInteractTogglesService,
    private val localDao: UserInteractToggleDao,
) : UserInteractTogglesRepository {
    // Failures of these background calls are ignored.
    override fun updateDislikeItem(id: Long, isDislike: Boolean, type: String) {
        // Each call builds a new scope that nothing keeps or cancels. The empty handler drops any
        // error, whether from the DAO or the network.
        CoroutineScope(Dispatchers.IO + CoroutineExceptionHandler { _, _ -> }).launch {
            // The local write runs before the network call, so a failed request still leaves the
            // local mark changed.
            if (isDislike) localDao.saveDislike(
                id,
                type,
                LikeDislikeEntity(id, type, like = !isDislike, dislike = isDislike)
            )
            else localDao.deleteDislike(type, id)
            // The same remote call is sent whether the mark is being set or cleared. A type
            // outside these four only gets the local change.
            when (type) {
                "banner" -> remoteServiceV1.dislikeBanner(BannerRequest(id))
                "global" -> remoteServiceV1.dislikeGlobal(GlobalRequest(id))
                "faq" -> remoteServiceV1.dislikeFaq(FaqRequest(id))
                "comment" -> remoteServiceV1.dislikeComment(CommentReportRequest(id))
            }
        }
    }

    override fun updateLikeItem(id: Long, isLiked: Boolean, type: String) {
        CoroutineScope(Dispatchers.IO + CoroutineExceptionHandler { _, _ -> }).launch {
            // Saving a like stores dislike = false in the same row, so a like and a dislike never
            // both show as set.
            if (isLiked) localDao.saveLike(
                id,
                type,
                LikeDislikeEntity(id, type, like = isLiked, dislike = !isLiked)
            )
            else localDao.deleteLike(id, type)
            when (type) {
                "banner" -> remoteServiceV1.likeBanner(BannerRequest(id))
                "global" -> remoteServiceV1.likeGlobal(GlobalRequest(id))
                "faq" -> remoteServiceV1.likeFaq(FaqRequest(id))
                "comment" -> remoteServiceV1.likeComment(CommentReportRequest(id))
            }
        }
    }

    override fun getLikeDislikeList(type: String) {
        CoroutineScope(Dispatchers.IO + CoroutineExceptionHandler { _, _ -> }).launch {
            // The two fetches run one after the other. If either one throws, the save never runs,
            // so the old rows stay. For example, likes [3] and dislikes [5] give the rows (3,
            // like) and (5, dislike).
            val likes = remoteServiceV2.getLikes(type)
                .map { LikeDislikeEntity(it.toLong(), type, like = true, dislike = false) }
            val dislike = remoteServiceV2.getDislikes(type)
                .map { LikeDislikeEntity(it.toLong(), type, like = false, dislike = true) }
            val listType = listOf(likes, dislike).flatten()
            localDao.saveLikeDislikeList(listType, type)
        }
    }

    override fun getFavoriteList() {
        CoroutineScope(Dispatchers.IO + CoroutineExceptionHandler { _, _ -> }).launch {
            // Favorites are only ever fetched and stored under the "global" type.
            val favoriteIds = remoteServiceV2.getFavorites("global")
            val favoriteIdsList =
                favoriteIds.map { FavoriteEntity(it.toLong(), "global", true) }
            localDao.saveFavoriteList(favoriteIdsList, "global")
        }
    }

    override fun updateFavoriteItem(isFavored: Boolean, id: Long) {
        CoroutineScope(Dispatchers.IO + CoroutineExceptionHandler { _, _ -> }).launch {
            if (isFavored) localDao.saveFavorite(
                FavoriteEntity(
                    id,
                    "global",
                    isFavored
                )
            )
            else localDao.deleteFavorite("global", id)
            // The subject is fixed, so favoriteGlobal is the only request that gets sent.
            when ("global") {
                "banner" -> remoteServiceV1.favoriteBanner(BannerRequest(id))
                "global" -> remoteServiceV1.favoriteGlobal(GlobalRequest(id))
                "faq" -> remoteServiceV1.favoriteFaq(FaqRequest(id))
            }
        }
    }

    /**
     * Both helpers launch on their own, so this returns before either list has been stored.
     */
    override fun refresh() {
        getLikeDislikeList("global")
        getFavoriteList()
    }
}
