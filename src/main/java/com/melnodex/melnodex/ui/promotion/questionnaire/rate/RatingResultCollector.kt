/*
 * Maps each result of the rating request onto the rate view model's state. Success marks the
 * screen done, errors become error states, and pending or loading results show a loading state.
 */
package com.melnodex.melnodex.ui.promotion.questionnaire.rate

import com.melnodex.data.GetResult
import kotlinx.coroutines.flow.FlowCollector
import state.UiState as BaseViewState

class RatingResultCollector(
    private val viewModel: PromotionRateViewModel
) : FlowCollector<GetResult<*>> {
    override suspend fun emit(value: GetResult<*>) {
        when (value) {
            is GetResult.Success -> {
                // Success replaces the whole state with a new one flagged done; the result's
                // payload is ignored.
                viewModel.setState(BaseViewState.Data(PromotionRateState(isDone = true)))
            }
            // A refusal or failure without an exception still reports an error state.
            is GetResult.Error -> viewModel.setState(BaseViewState.Error(value.exception ?: IllegalStateException("Rating request failed")))
            is GetResult.Failure -> viewModel.setState(BaseViewState.Error(value.exception ?: IllegalStateException("Rating request failed")))
            is GetResult.Pending, is GetResult.Loading -> viewModel.setState(BaseViewState.Loading())
        }
    }
}
