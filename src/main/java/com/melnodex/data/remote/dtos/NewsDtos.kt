package com.melnodex.data.remote.dtos

import com.google.gson.annotations.SerializedName

/** A page of items. */
class PagedResponse<T>(
    @SerializedName("data") val data: List<T>,
)

/** A text in Persian and English. */
class NewsTextDto(
    @SerializedName("fa") val fa: String,
    @SerializedName("en") val en: String,
)

/** The latest news: the slider's [highlighted] items and the [regular] headlines. */
class LatestNewsResponse(
    @SerializedName("highlighted") val highlighted: List<LatestNewsDto>,
    @SerializedName("regular") val regular: List<LatestNewsDto>,
)

/** A latest news item. */
class LatestNewsDto(
    @SerializedName("id") val id: Long,
    @SerializedName("title") val title: NewsTextDto,
    @SerializedName("image") val image: String,
    @SerializedName("url") val url: String,
    @SerializedName("android_link") val androidLink: String?,
    @SerializedName("created_at") val createdAt: Long,
)

/** A news item about a world-market currency. */
class PairNewsDto(
    @SerializedName("id") val id: Long,
    @SerializedName("title") val title: NewsTextDto,
    @SerializedName("image") val image: String,
    @SerializedName("url") val url: String,
    @SerializedName("description") val description: String,
    @SerializedName("updated_at") val updatedAt: Long,
)

/** A news item; [description] is sent with the item's detail. */
class NewsDto(
    @SerializedName("id") val id: Long,
    @SerializedName("title") val title: NewsTextDto,
    @SerializedName("image") val image: String,
    @SerializedName("url") val url: String,
    @SerializedName("description") val description: NewsTextDto?,
    @SerializedName("views_count") val viewCount: Long,
    @SerializedName("comments_count") val commentCount: Long,
    @SerializedName("likes_count") val likeCount: Long,
    @SerializedName("dislikes_count") val dislikeCount: Long,
    @SerializedName("category_id") val categoryId: Long,
    @SerializedName("updated_at") val updatedAt: Long,
)
