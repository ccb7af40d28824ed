/*
 * Submits the rating and comment, then collects the results into RatingResultCollector.
 */
package com.melnodex.melnodex.ui.promotion.questionnaire.rate

import promotion.RatingParams

internal suspend fun PromotionRateViewModel.sendRating() {
    // The stored value is shifted up by one, so 0 is sent as 1.
    val rate = rating.value.toInt() + 1
    val reviewStatement = comment.value as String
    return ratingUseCase.execute(
        RatingParams(
            rating = rate,
            reviewStatement = reviewStatement
        )
    ).collect(RatingResultCollector(this))
}
