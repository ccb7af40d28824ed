package com.melnodex.melnodex.models

/** A home shortcut: its path ([title]), its name in the current language ([iconUrl]) and its icon for the theme ([mobileIconUrl]). */
data class HomeIcon(
    val id: Long,
    val title: String?,
    val iconUrl: String?,
    val mobileIconUrl: String?,
)
