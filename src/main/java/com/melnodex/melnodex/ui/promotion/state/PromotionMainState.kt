package com.melnodex.melnodex.ui.promotion.state

import com.melnodex.melnodex.models.KycStatus
import com.melnodex.melnodex.models.UserLevelPerk
import com.melnodex.melnodex.models.VideoProcessingResult

/** What the KYC overview shows: the user's state, each level's perks and the video's review. */
data class PromotionMainState(
    val kycStatus: KycStatus? = null,
    val userLevelPerks: List<UserLevelPerk>? = null,
    val videoProcessingResult: VideoProcessingResult? = null,
    val isLoading: Boolean = true,
)

/** The overview's events: [Start] loads the state and the perks. */
sealed class PromotionEvent {
    object Start : PromotionEvent()
    object GetPromotionStatus : PromotionEvent()
    object GetUserLevelPerks : PromotionEvent()
}
