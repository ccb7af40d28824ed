package com.melnodex.melnodex.models

/** The campaign shown on the home screen, in the current language. */
data class CampaignData(
    val active: Boolean?,
    val isNew: Boolean?,
    val confirmTitle: String,
    val title: String?,
    val description: String?,
    val imageUrl: String?,
    val link: String?,
)
