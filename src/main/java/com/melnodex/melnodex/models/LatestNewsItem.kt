package com.melnodex.melnodex.models

/** A latest news item in the current language: a slider item when [isHighlighted], else a headline. */
data class LatestNewsItem(
    val id: Long,
    val title: String,
    val url: String,
    val imageUrl: String,
    val isHighlighted: Boolean,
)
