package model

import java.time.ZonedDateTime

/** Another user's public counts: the likes and dislikes their comments got, by the kind of item, and their comments. */
data class UserInfo(
    val userId: Long,
    val globalCurrencyLikesCount: Int,
    val globalCurrencyDislikesCount: Int,
    val bannersLikesCount: Int,
    val bannersDislikesCount: Int,
    val questionsLikesCount: Int,
    val questionsDislikesCount: Int,
    val commentsCount: Int,
)

/** One comment of a user, on the item of [type] ("banner", "faq", "global_currency") [typeId] titled [typeTitle]. */
data class UserComment(
    val id: Long,
    val userId: Long,
    val nickName: String?,
    val text: String,
    val createdAt: ZonedDateTime,
    val likesCount: Int,
    val dislikesCount: Int,
    val repliedToUserId: Long?,
    val repliedToUserName: String?,
    val typeId: String,
    val typeTitle: String,
    val type: String,
)
