package com.melnodex.melnodex.models

/** One choice of a list filter (e.g. a transaction type): its id, shown title and key. */
data class FilterItem(
    val id: Long,
    val title: String,
    val key: String?,
)
