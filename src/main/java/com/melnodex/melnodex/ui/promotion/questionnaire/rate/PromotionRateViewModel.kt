/*
 * Holds the rating sheet's inputs, the star count and the comment, as mutable flows that onAction
 * updates directly. Init starts the user load and SendRate starts the sending, each in its own
 * coroutine launched through the MVI base's launchCoroutine.
 */
package com.melnodex.melnodex.ui.promotion.questionnaire.rate

import com.melnodex.melnodex.framework.base.mvi.MviViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import promotion.GetUserUseCase
import promotion.RatingUseCase
import state.UiState

/** The questionnaire's rating: the stars chosen (0 for the first), the comment ([review]) and their sending. */
@HiltViewModel
class PromotionRateViewModel @Inject constructor(
    val ratingUseCase: RatingUseCase,
    val getUserUseCase: GetUserUseCase,
) : MviViewModel<UiState<PromotionRateState>, PromotionRateAction>() {

    /**
     * Starts at 0. RatingChanged stores whatever value it receives, with no range check here.
     */
    val rating = MutableStateFlow(0)

    val comment = MutableStateFlow("")

    /**
     * A read-only view of comment, so readers can observe the text without being able to write it.
     */
    val review = comment.asStateFlow()

    fun onAction(action: PromotionRateAction) {
        when (action) {
            // Every Init launches a new load, so sending Init again loads the user again.
            PromotionRateAction.Init -> launchCoroutine { loadUser() }
            is PromotionRateAction.RatingChanged -> rating.value = action.rating
            is PromotionRateAction.ReviewChanged -> comment.value = action.review
            PromotionRateAction.SendRate -> launchCoroutine { sendRating() }
        }
    }
}

/** The sheet's state: the user's name, and whether the rating was sent. */
data class PromotionRateState(val isDone: Boolean = false, val username: String = "")

sealed class PromotionRateAction {
    object Init : PromotionRateAction()
    data class RatingChanged(val rating: Int) : PromotionRateAction()
    data class ReviewChanged(val review: String) : PromotionRateAction()
    object SendRate : PromotionRateAction()
}
