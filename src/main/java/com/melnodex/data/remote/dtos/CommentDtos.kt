package com.melnodex.data.remote.dtos

import com.google.gson.annotations.SerializedName

/** A comment as the server sends it; a top-level comment carries its thread's replies in [children]. */
class CommentNode(
    @SerializedName("id") val id: Long,
    @SerializedName("parent_id") val parentId: Long?,
    @SerializedName("root_id") val rootId: Long?,
    @SerializedName("parent_nickname") val parentNickname: String?,
    @SerializedName("depth") val depth: Int,
    @SerializedName("replies_count") val repliesCount: Int,
    @SerializedName("nickname") val nickname: String?,
    @SerializedName("text") val text: String,
    @SerializedName("verified") val verified: Int,
    @SerializedName("image") val image: String?,
    @SerializedName("created_at") val createdAt: Long,
    @SerializedName("updated_at") val updatedAt: Long,
    @SerializedName("likes_count") val likesCount: Long,
    @SerializedName("dislikes_count") val dislikesCount: Long,
    @SerializedName("user_id") val userId: Long,
    @SerializedName("user_sid") val userSid: String,
    @SerializedName("children") val children: List<CommentNode>?,
)
