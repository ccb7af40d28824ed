package com.melnodex.melnodex.ui.promotion.questionnaire.hearing

import com.melnodex.melnodex.framework.base.mvi.MviViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import promotion.SendReviewUseCase
import state.UiState

/** The questionnaire's "how did you find us": the option chosen ([review]) and its sending. */
@HiltViewModel
class HearingViewModel @Inject constructor(val sendReviewUseCase: SendReviewUseCase) :
    MviViewModel<UiState<PromotionHearingState>, PromotionHearingAction>() {

    val review = MutableStateFlow("")

    val selectedOption = review.asStateFlow()

    val state = uiState

    fun onAction(action: PromotionHearingAction) {
        when (action) {
            is PromotionHearingAction.OptionSelected -> review.value = action.option
            PromotionHearingAction.Dismiss -> launchCoroutine { sendReview() }
        }
    }
}

/** The sheet's state: whether the answer was sent. */
data class PromotionHearingState(val isDone: Boolean)

/** An option chosen, and the Confirm that sends it. */
sealed class PromotionHearingAction {
    data class OptionSelected(val option: String) : PromotionHearingAction()
    object Dismiss : PromotionHearingAction()
}
