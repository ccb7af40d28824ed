package models

/**
 * A comment as the screens show it: a top-level comment ([rootId] null) or a reply in its thread,
 * with the user's marks and its date already formatted.
 */
data class Comment(
    val id: Long,
    val parentId: Long?,
    val rootId: Long?,
    val replyToName: String?,
    val depth: Int,
    val repliesCount: Int,
    val visibleReplies: Int,
    val userId: Long?,
    val userName: String?,
    val text: String,
    val imageUrl: String?,
    val date: String,
    val likesCount: Long,
    val dislikesCount: Long,
    val isLiked: Boolean,
    val isDisliked: Boolean,
)
