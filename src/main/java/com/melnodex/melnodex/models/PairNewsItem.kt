package com.melnodex.melnodex.models

/** A news item about a world-market currency, in the current language. */
data class PairNewsItem(
    val id: Long,
    val title: String,
    val url: String,
    val imageUrl: String,
)
