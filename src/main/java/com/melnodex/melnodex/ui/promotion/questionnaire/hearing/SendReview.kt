/*
 * Sends the current review text and routes every emitted result through ReviewResultCollector.
 */
package com.melnodex.melnodex.ui.promotion.questionnaire.hearing

import promotion.SendReviewParams

internal suspend fun HearingViewModel.sendReview() {
    // The cast throws if the value is null or not a String.
    val reviewStatement = review.value as String
    return sendReviewUseCase
        .execute(
            SendReviewParams(
                reviewStatement = reviewStatement
            )
        ).collect(ReviewResultCollector(this))
}
