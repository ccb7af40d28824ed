/*
 * Turns each result from the review-sending flow into a state on the hearing view model. Success
 * marks the screen done, errors become error states, and pending or loading results show a loading
 * state.
 */
package com.melnodex.melnodex.ui.promotion.questionnaire.hearing

import com.melnodex.data.GetResult
import kotlinx.coroutines.flow.FlowCollector
import state.UiState as BaseViewState

class ReviewResultCollector(
    private val viewModel: HearingViewModel
) : FlowCollector<GetResult<*>> {
    override suspend fun emit(value: GetResult<*>) {
        when (value) {
            is GetResult.Success -> {
                // Success replaces the whole state with a new one flagged done; the result's
                // payload is not read.
                viewModel.setState(BaseViewState.Data(PromotionHearingState(isDone = true)))
            }
            // A refusal or failure without an exception is reported with a generic exception.
            is GetResult.Error -> viewModel.setState(BaseViewState.Error(value.exception ?: IllegalStateException("Review request failed")))
            is GetResult.Failure -> viewModel.setState(BaseViewState.Error(value.exception ?: IllegalStateException("Review request failed")))
            is GetResult.Pending, is GetResult.Loading -> viewModel.setState(BaseViewState.Loading())
        }
    }
}
