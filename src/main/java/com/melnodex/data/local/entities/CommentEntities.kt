package com.melnodex.data.local.entities

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey

/** A stored comment of the item [itemId] of [itemType] (news, faq, global_market). */
@Entity(tableName = "comments")
data class CommentEntity(
    @PrimaryKey @ColumnInfo(name = "id") val id: Long,
    @ColumnInfo(name = "root_comment_id") val rootCommentId: Long?,
    @ColumnInfo(name = "parent_comment_id") val parentCommentId: Long?,
    @ColumnInfo(name = "parent_comment_nickname") val parentCommentNickname: String?,
    @ColumnInfo(name = "depth") val depth: Int,
    @ColumnInfo(name = "replies_count") val repliesCount: Int,
    @ColumnInfo(name = "root_comment_replies_count") val rootCommentRepliesCount: Int,
    @ColumnInfo(name = "root_comment_visible_replies_count") val rootCommentVisibleRepliesCount: Int,
    @ColumnInfo(name = "item_id") val itemId: Long,
    @ColumnInfo(name = "item_type") val itemType: String,
    @ColumnInfo(name = "nickname") val nickname: String?,
    @ColumnInfo(name = "text") val text: String,
    @ColumnInfo(name = "verified") val verified: Boolean,
    @ColumnInfo(name = "image_url") val imageUrl: String?,
    @ColumnInfo(name = "create_date") val createDate: Long,
    @ColumnInfo(name = "update_date") val updateDate: Long,
    @ColumnInfo(name = "likes_count") val likesCount: Long,
    @ColumnInfo(name = "dislikes_count") val dislikesCount: Long,
    @ColumnInfo(name = "user_id") val userId: Long,
    @ColumnInfo(name = "user_sid") val userSid: String,
    @ColumnInfo(name = "visible_replies") val visibleReplies: Int,
)

/** A stored comment with the user's like or dislike of it (type "comment"). */
data class CommentWithMarks(
    @Embedded val comment: CommentEntity,
    @ColumnInfo(name = "is_liked") val isLiked: Boolean,
    @ColumnInfo(name = "is_disliked") val isDisliked: Boolean,
)
