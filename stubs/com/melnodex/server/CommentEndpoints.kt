/*
 * Part of the replacement exchange server (see ExchangeServer): comments on news items, FAQ
 * answers and world-market currencies, their replies (threaded under a root comment), images,
 * likes, dislikes and reports.
 */
package com.melnodex.server

/** The comments of every item, by the item type the app names ("news", "faq", "global_market"). */
class CommentBoard {
    class Comment(
        val id: Long, val itemType: String, val itemId: Long, val parentId: Long?, val rootId: Long?,
        val sid: String, val nickname: String?, val text: String, val image: ExchangeServer.Part?, val createdAt: Long,
    ) {
        val likes: MutableSet<String> = mutableSetOf()
        val dislikes: MutableSet<String> = mutableSetOf()
        val reports: MutableSet<String> = mutableSetOf()

        /** The author's public id (their profile's), from their session's user. */
        val userId get() = sid.hashCode().toLong() and 0xffffffL
    }

    val comments: MutableList<Comment> = mutableListOf()
    private var lastId = 0L

    fun add(itemType: String, itemId: Long, parentId: Long?, rootId: Long?, sid: String, nickname: String?, text: String,
            image: ExchangeServer.Part?) = synchronized(comments) {
        Comment(++lastId, itemType, itemId, parentId, rootId, sid, nickname, text, image, System.currentTimeMillis())
            .also { comments += it }
    }

    fun of(id: Long) = synchronized(comments) { comments.firstOrNull { it.id == id } }
        ?: throw ExchangeServer.ApiError(404, "no such comment")

    /** The replies of [root] (the whole thread below it), oldest first. */
    fun thread(root: Comment) = synchronized(comments) { comments.filter { it.rootId == root.id } }
}

internal object CommentEndpoints {

    private val types = mapOf("news" to ("news" to "article_id"), "faq" to ("faq" to "question_id"),
        "global-market" to ("global_market" to "market_id"))

    fun register(server: ExchangeServer) = with(server) {
        val board = state.comments
        for ((path, type) in types) {
            route("GET", "comments/$path") { request ->
                val itemId = request.param("id").toLong()
                val roots = synchronized(board.comments) {
                    board.comments.filter { it.itemType == type.first && it.itemId == itemId && it.rootId == null }
                }.sortedByDescending { it.id }
                mapOf("data" to page(request, roots).map { dto(board, it, withChildren = true) })
            }
            route("POST", "comments/$path") { request ->
                val user = Endpoints.user(state, request)
                val text = request.params["content"].orEmpty()
                if (text.isBlank()) throw ExchangeServer.ApiError(422, "the comment is empty")
                val itemId = request.param(type.second).toLong()
                val parent = request.params["parent_comment_id"]?.toLong()?.let(board::of)
                val root = request.params["root_comment_id"]?.toLong()?.let(board::of)
                if (parent != null && (parent.itemType != type.first || parent.itemId != itemId)) {
                    throw ExchangeServer.ApiError(422, "the comment answered is not on this item")
                }
                board.add(type.first, itemId, parent?.id, (root ?: parent)?.let { it.rootId ?: it.id }, user.sid,
                    request.params["nickname"]?.takeIf { it.isNotBlank() }, text, request.files["file"])
                emptyMap<String, Any>()
            }
        }
        route("GET", "comments/replies") { request ->
            val root = board.of(request.param("comment_id").toLong())
            mapOf("data" to page(request, board.thread(root)).map { dto(board, it, withChildren = false) })
        }
        route("POST", "comments/report") { request ->
            val user = Endpoints.user(state, request)
            board.of(request.json!!.asJsonObject["id"].asLong).reports += user.sid
            emptyMap<String, Any>()
        }
        for (kind in listOf("like", "dislike")) route("POST", "comments/$kind") { request ->
            val user = Endpoints.user(state, request)
            val comment = board.of(request.json!!.asJsonObject["id"].asLong)
            val (marks, others) = if (kind == "like") comment.likes to comment.dislikes else comment.dislikes to comment.likes
            if (!marks.remove(user.sid)) {
                marks += user.sid
                others -= user.sid
            }
            emptyMap<String, Any>()
        }
    }

    private fun page(request: ExchangeServer.Request, items: List<CommentBoard.Comment>) =
        items.drop(request.params["offset"]?.toIntOrNull() ?: 0).take(request.params["limit"]?.toIntOrNull() ?: 20)

    private fun dto(board: CommentBoard, comment: CommentBoard.Comment, withChildren: Boolean): Map<String, Any?> {
        val thread = comment.takeIf { it.rootId == null }?.let(board::thread).orEmpty()
        return mapOf(
            "id" to comment.id, "parent_id" to comment.parentId, "root_id" to comment.rootId,
            "parent_nickname" to comment.parentId?.let { board.of(it).nickname },
            "depth" to if (comment.rootId == null) 0 else if (comment.parentId == comment.rootId) 1 else 2,
            "replies_count" to thread.size, "nickname" to comment.nickname, "text" to comment.text, "verified" to 1,
            "image" to comment.image?.let { "https://cdn.example/comments/${comment.id}/${it.fileName}" },
            "created_at" to comment.createdAt, "updated_at" to comment.createdAt,
            "likes_count" to comment.likes.size, "dislikes_count" to comment.dislikes.size,
            "user_id" to comment.userId, "user_sid" to comment.sid,
            "children" to if (withChildren) thread.map { dto(board, it, withChildren = false) } else null,
        )
    }
}
