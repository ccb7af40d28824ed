/*
 * Part of the replacement exchange server (see ExchangeServer): another user's public profile, the
 * comments they wrote (on news, FAQ answers and world currencies) with the likes and dislikes their
 * comments got by kind of item, from the comments' state (CommentBoard).
 */
package com.melnodex.server

internal object UserInfoEndpoints {

    /** The app's names of the items comments are on, by the board's item type. */
    private val types = mapOf("news" to "banner", "faq" to "faq", "global_market" to "global_currency")

    fun register(server: ExchangeServer) = with(server) {
        route("GET", "users/comments") { request ->
            val userId = request.param("user_id").toLong()
            val page = request.params["page"]?.toIntOrNull() ?: 1
            val size = request.params["page_size"]?.toIntOrNull() ?: 20
            val viewer = request.token()?.let(state::sessionOf)?.user?.sid
            val board = state.comments
            val written = synchronized(board.comments) { board.comments.filter { it.userId == userId } }
                .sortedByDescending { it.id }
            fun marks(type: String, likes: Boolean) =
                written.filter { it.itemType == type }.sumOf { if (likes) it.likes.size else it.dislikes.size }
            mapOf(
                "data" to mapOf("comments" to written.drop((page - 1) * size).take(size).map { comment ->
                    val parent = comment.parentId?.let(board::of)
                    mapOf(
                        "id" to comment.id, "nickname" to comment.nickname, "parent_id" to comment.parentId,
                        "text" to comment.text, "created_at" to comment.createdAt, "updated_at" to comment.createdAt,
                        "image" to comment.image?.let { "https://cdn.example/comments/${comment.id}/${it.fileName}" },
                        "likes_count" to comment.likes.size, "dislikes_count" to comment.dislikes.size,
                        "is_liked" to (viewer in comment.likes), "is_disliked" to (viewer in comment.dislikes),
                        "replied_to_user_id" to parent?.userId, "replied_to_user_name" to parent?.nickname,
                        "type_id" to comment.itemId.toString(), "type_title" to title(state, comment),
                        "type" to types.getValue(comment.itemType),
                    )
                }),
                "meta" to mapOf(
                    "global_currency_likes_count" to marks("global_market", true),
                    "global_currency_dislikes_count" to marks("global_market", false),
                    "banners_likes_count" to marks("news", true), "banners_dislikes_count" to marks("news", false),
                    "questions_likes_count" to marks("faq", true), "questions_dislikes_count" to marks("faq", false),
                    "comments_count" to written.size,
                ),
            )
        }
    }

    /** The title of the item [comment] is on, in English. */
    private fun title(state: ExchangeState, comment: CommentBoard.Comment): String = when (comment.itemType) {
        "news" -> state.news.firstOrNull { it.id == comment.itemId }?.titleEn
        "faq" -> state.faq.questions.firstOrNull { it.id == comment.itemId }?.titleEn
        else -> state.globalCurrencies.firstOrNull { it.id == comment.itemId }?.nameEn
    } ?: ""
}
