package com.melnodex.melnodex.models

import org.threeten.bp.ZonedDateTime

/** An alert about the user's account (e.g. a deposit), its texts in the app's language. */
data class UserAlert(
    val id: Long,
    val title: String,
    val date: String,
    val processType: String,
    val tagName: String,
    val tagAmont: String?,
    val isSeen: Boolean,
    val createdAt: ZonedDateTime,
    val text: String?
)
