package com.melnodex.melnodex.models

/** A news item of a category list, in the current language. */
data class CategoryNewsItem(
    val id: Long,
    val url: String,
    val imageUrl: String,
    val title: String,
    val viewCount: Long,
    val commentCount: Long,
    val isBanner: Boolean,
    val isFavorite: Boolean,
    val likeCount: Long,
    val categoryId: Long,
)
