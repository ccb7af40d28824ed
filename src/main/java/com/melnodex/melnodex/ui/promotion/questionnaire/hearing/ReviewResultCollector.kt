package com.melnodex.melnodex.ui.promotion.questionnaire.hearing

import com.melnodex.data.GetResult
import com.melnodex.melnodex.framework.viewmodel.BaseViewState
import kotlinx.coroutines.flow.FlowCollector

class ReviewResultCollector(
    private val viewModel: PromotionHearingViewModel
) : FlowCollector<GetResult<*>> {
    override suspend fun emit(value: GetResult<*>) {
        when (value) {
            is GetResult.Success -> {
                // Replaces the whole state, so any other fields take their defaults.
                viewModel.setState(BaseViewState.Data(PromotionHearingState(submitted = true)))
            }
            is GetResult.Failure -> {
                // A failure without an exception leaves the previous state, such as Loading.
                value.exceptionOrNull()?.let { viewModel.setState(BaseViewState.Error(it)) }
            }
            is GetResult.Pending -> viewModel.setState(BaseViewState.Loading)
        }
    }
}
