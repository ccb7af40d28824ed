package com.melnodex.melnodex.models

/** A home shortcut: its link ([url]), its name in the current language and its icon for the theme ([imageUrl]). */
data class HomeIcon(
    val id: Long,
    val url: String?,
    val name: String?,
    val imageUrl: String?,
)
