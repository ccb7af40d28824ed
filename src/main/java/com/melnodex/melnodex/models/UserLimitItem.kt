package com.melnodex.melnodex.models

/** One of the user's limits: its label text [value] and its [key]. */
data class UserLimitItem(
    val value: String,
    val key: String
)
