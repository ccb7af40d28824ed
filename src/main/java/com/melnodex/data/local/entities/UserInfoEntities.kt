package com.melnodex.data.local.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/** Another user's public counts: the likes and dislikes their comments got, by the kind of item, and their comments. */
@Entity(tableName = "user_info")
data class UserInfoEntity(
    @PrimaryKey @ColumnInfo(name = "id") val id: Long,
    @ColumnInfo(name = "global_currency_likes_count") val globalCurrencyLikesCount: Int,
    @ColumnInfo(name = "global_currency_dislikes_count") val globalCurrencyDislikesCount: Int,
    @ColumnInfo(name = "banners_likes_count") val bannersLikesCount: Int,
    @ColumnInfo(name = "banners_dislikes_count") val bannersDislikesCount: Int,
    @ColumnInfo(name = "questions_likes_count") val questionsLikesCount: Int,
    @ColumnInfo(name = "questions_dislikes_count") val questionsDislikesCount: Int,
    @ColumnInfo(name = "comments_count") val commentsCount: Int,
)

/**
 * A comment of the user [userId] on a news item, FAQ answer or world currency: [commentType] is the
 * item's kind ("banner", "faq", "global_currency"), [commentTypeId] and [commentTypeTitle] its id and title.
 */
@Entity(tableName = "user_info_comments")
data class UserInfoCommentEntity(
    @PrimaryKey @ColumnInfo(name = "id") val id: Long,
    @ColumnInfo(name = "user_id") val userId: Long,
    @ColumnInfo(name = "nick_name") val nickName: String?,
    @ColumnInfo(name = "comment_id") val commentId: Long?,
    @ColumnInfo(name = "text") val text: String,
    @ColumnInfo(name = "created_at") val createdAt: Long,
    @ColumnInfo(name = "updated_at") val updatedAt: Long,
    @ColumnInfo(name = "file_path") val filePath: String?,
    @ColumnInfo(name = "likes_count") val likesCount: Int,
    @ColumnInfo(name = "dislikes_count") val dislikesCount: Int,
    @ColumnInfo(name = "is_liked") val isLiked: Boolean,
    @ColumnInfo(name = "is_disliked") val isDisliked: Boolean,
    @ColumnInfo(name = "replied_to_user_id") val repliedToUserId: Long?,
    @ColumnInfo(name = "replied_to_user_name") val repliedToUserName: String?,
    @ColumnInfo(name = "comment_type_id") val commentTypeId: String,
    @ColumnInfo(name = "comment_type_title") val commentTypeTitle: String,
    @ColumnInfo(name = "comment_type") val commentType: String,
)
