package com.melnodex.melnodex.models

/** The risk statement of a pair and whether the user has accepted it. */
data class PairRiskDialog(
    val title: String?,
    val description: String?,
    val isAccepted: Boolean,
)
