package com.melnodex.melnodex.ui.promotion.questionnaire.hearing

internal suspend fun PromotionHearingViewModel.sendReview() {
    // Throws if review holds null or anything but a String.
    val reviewStatement = review.value as String
    return getSendReviewUseCase()
        .execute(
            SendReviewParams(
                reviewStatement = reviewStatement
            )
        ).collect(ReviewResultCollector(this))
}
