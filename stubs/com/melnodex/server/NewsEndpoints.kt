/*
 * Part of the replacement exchange server (see ExchangeServer): the news lists by category, a
 * news item's page (each opening counts a view), and the users' likes and dislikes of news items
 * (and the marks of FAQ answers that the app reads back with them), and the news of a world currency.
 */
package com.melnodex.server

/** What the server keeps about each news item beyond ExchangeState.news: category, text, the world currencies it is about, views and marks. */
class NewsBoard {
    class Extra(
        var categoryId: Long = EXCHANGE_NEWS, var descriptionFa: String = "", var descriptionEn: String = "",
        val currencyIds: MutableSet<Long> = mutableSetOf(),
    ) {
        var views = 0L
        val likes: MutableSet<String> = mutableSetOf()
        val dislikes: MutableSet<String> = mutableSetOf()
        val favorites: MutableSet<String> = mutableSetOf()
    }

    val extras: MutableMap<Long, Extra> = mutableMapOf(
        // About Solana (world currency 104).
        1L to Extra(EXCHANGE_NEWS, "سولانا اکنون در بازار تومانی معامله می‌شود.", "Solana now trades in the toman market.", mutableSetOf(104L)),
        2L to Extra(EXCHANGE_NEWS, "کارمزد معاملات از این هفته کمتر شد.", "Trading fees are lower from this week."),
    )

    fun of(newsId: Long) = extras.getOrPut(newsId) { Extra() }

    /** The news about the world currency [currencyId], newest first. */
    fun aboutCurrency(news: List<ExchangeState.News>, currencyId: Long) =
        news.filter { extras[it.id]?.currencyIds?.contains(currencyId) == true }.sortedByDescending { it.createdAt }

    companion object {
        /** The category of the exchange's own news. */
        const val EXCHANGE_NEWS = 3L
    }
}

internal object NewsEndpoints {

    fun register(server: ExchangeServer) = with(server) {
        route("GET", "news/list") { request ->
            val page = request.params["page"]?.toIntOrNull() ?: 0
            val limit = request.params["limit"]?.toIntOrNull() ?: 20
            val category = request.params["category_id"]?.toLongOrNull()
            val items = state.news.sortedByDescending { it.createdAt }
                .filter { category == null || state.newsBoard.of(it.id).categoryId == category }
            mapOf("data" to items.drop(page * limit).take(limit).map { dto(state, it, false) })
        }
        // A world currency's news (its detail's news tab), newest first; a negative limit gives them all.
        route("GET", "news/pair") { request ->
            val items = state.newsBoard.aboutCurrency(state.news, request.param("currency_id").toLong())
            val page = request.params["page"]?.toIntOrNull() ?: 0
            val limit = request.params["limit"]?.toIntOrNull() ?: 20
            mapOf("data" to (if (limit < 0) items else items.drop(page * limit).take(limit)).map { news ->
                mapOf("id" to news.id, "title" to mapOf("fa" to news.titleFa, "en" to news.titleEn), "image" to news.image,
                    "url" to news.url, "description" to state.newsBoard.of(news.id).descriptionEn, "updated_at" to news.createdAt)
            })
        }
        route("GET", "news/detail") { request ->
            val id = request.param("id").toLong()
            val news = state.news.firstOrNull { it.id == id } ?: throw ExchangeServer.ApiError(404, "no such news")
            state.newsBoard.of(id).views++
            dto(state, news, true)
        }
        for (kind in listOf("like", "dislike", "favorite")) route("POST", "banners/$kind") { request ->
            val user = Endpoints.user(state, request)
            val id = request.json!!.asJsonObject["id"].asLong
            val extra = state.newsBoard.of(id)
            val marks = when (kind) { "like" -> extra.likes; "dislike" -> extra.dislikes; else -> extra.favorites }
            if (!marks.remove(user.sid)) {
                marks += user.sid
                if (kind == "like") extra.dislikes -= user.sid else if (kind == "dislike") extra.likes -= user.sid
            }
            emptyMap<String, Any>()
        }
        for (kind in listOf("likes", "dislikes", "favorites")) route("GET", "interactions/$kind") { request ->
            val user = Endpoints.user(state, request)
            when (request.params["type"]) {
                "banner" -> state.newsBoard.extras.filterValues {
                    user.sid in when (kind) { "likes" -> it.likes; "dislikes" -> it.dislikes; else -> it.favorites }
                }.keys.toList()
                "faq" -> state.faq.questions.filter {
                    user.sid in when (kind) { "likes" -> it.likes; "dislikes" -> it.dislikes; else -> emptySet() }
                }.map { it.id }
                "comment" -> state.comments.comments.filter {
                    user.sid in when (kind) { "likes" -> it.likes; "dislikes" -> it.dislikes; else -> emptySet() }
                }.map { it.id }
                "global" -> state.world.marks.filterValues {
                    user.sid in when (kind) { "likes" -> it.likes; "dislikes" -> it.dislikes; else -> it.favorites }
                }.keys.toList()
                else -> emptyList()
            }
        }
    }

    private fun dto(state: ExchangeState, news: ExchangeState.News, withText: Boolean): Map<String, Any?> {
        val extra = state.newsBoard.of(news.id)
        return mapOf(
            "id" to news.id, "title" to mapOf("fa" to news.titleFa, "en" to news.titleEn), "image" to news.image,
            "url" to news.url, "description" to if (withText) mapOf("fa" to extra.descriptionFa, "en" to extra.descriptionEn) else null,
            "views_count" to extra.views, "comments_count" to state.comments.comments.count { it.itemType == "news" && it.itemId == news.id }, "likes_count" to extra.likes.size,
            "dislikes_count" to extra.dislikes.size, "category_id" to extra.categoryId, "updated_at" to news.createdAt,
        )
    }
}
