package com.melnodex.melnodex.models

/**
 * The app-init notice: when [isClosed], the service is closed and the app shows [title],
 * [description], the image at [imageLink] and a link to [directingLink].
 */
data class AppInitData(
    val isClosed: Boolean,
    val title: String?,
    val description: String?,
    val imageLink: String?,
    val directingLink: String?,
)
