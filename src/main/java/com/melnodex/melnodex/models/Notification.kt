package com.melnodex.melnodex.models

import org.threeten.bp.ZonedDateTime

/** A notification sent to the user. */
data class Notification(
    val id: Long,
    val imageUrl: String?,
    val content: String?,
    val title: String?,
    val date: ZonedDateTime,
    val isSeen: Boolean
)
