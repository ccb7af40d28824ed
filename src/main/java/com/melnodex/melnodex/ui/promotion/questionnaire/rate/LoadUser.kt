/*
 * Loads the user, giving each emitted result to UserLoadCollector.
 */
package com.melnodex.melnodex.ui.promotion.questionnaire.rate

internal suspend fun PromotionRateViewModel.loadUser() {
    return getUserUseCase.execute(Unit).collect(UserLoadCollector(this))
}
