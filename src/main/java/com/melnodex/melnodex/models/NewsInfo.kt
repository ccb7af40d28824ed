package com.melnodex.melnodex.models

/** A news item with its text, in the current language. */
data class NewsInfo(
    val id: Long,
    val url: String,
    val description: String,
    val title: String,
    val imageUrl: String,
    val isBanner: Boolean,
    val isFavorite: Boolean,
    val viewCount: Long,
    val commentCount: Long,
    val likeCount: Long,
    val categoryId: Long,
    val updatedAt: Long,
)
