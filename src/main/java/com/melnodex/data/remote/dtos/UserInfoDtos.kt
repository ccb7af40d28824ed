package com.melnodex.data.remote.dtos

import com.google.gson.annotations.SerializedName

/** A page of another user's comments ([data]) with their public counts ([meta]). */
class UserInfoCommentsResponse(
    @SerializedName("data") val data: UserInfoCommentsPage,
    @SerializedName("meta") val meta: UserInfoMeta,
)

class UserInfoCommentsPage(@SerializedName("comments") val comments: List<UserInfoCommentDto>)

/** The likes and dislikes the user's comments got, by the kind of item, and how many comments they wrote. */
class UserInfoMeta(
    @SerializedName("global_currency_likes_count") val globalCurrencyLikesCount: Int,
    @SerializedName("global_currency_dislikes_count") val globalCurrencyDislikesCount: Int,
    @SerializedName("banners_likes_count") val bannersLikesCount: Int,
    @SerializedName("banners_dislikes_count") val bannersDislikesCount: Int,
    @SerializedName("questions_likes_count") val questionsLikesCount: Int,
    @SerializedName("questions_dislikes_count") val questionsDislikesCount: Int,
    @SerializedName("comments_count") val commentsCount: Int,
)

/** One comment of the user, with the item it is on: [type] "banner", "faq" or "global_currency", [typeId], [typeTitle]. */
class UserInfoCommentDto(
    @SerializedName("id") val id: Long,
    @SerializedName("nickname") val nickname: String?,
    @SerializedName("parent_id") val parentId: Long?,
    @SerializedName("text") val text: String,
    @SerializedName("created_at") val createdAt: Long,
    @SerializedName("updated_at") val updatedAt: Long,
    @SerializedName("image") val image: String?,
    @SerializedName("likes_count") val likesCount: Int,
    @SerializedName("dislikes_count") val dislikesCount: Int,
    @SerializedName("is_liked") val isLiked: Boolean,
    @SerializedName("is_disliked") val isDisliked: Boolean,
    @SerializedName("replied_to_user_id") val repliedToUserId: Long?,
    @SerializedName("replied_to_user_name") val repliedToUserName: String?,
    @SerializedName("type_id") val typeId: String,
    @SerializedName("type_title") val typeTitle: String,
    @SerializedName("type") val type: String,
)
