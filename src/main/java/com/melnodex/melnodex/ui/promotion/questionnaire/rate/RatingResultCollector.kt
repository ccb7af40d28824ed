package com.melnodex.melnodex.ui.promotion.questionnaire.rate

import com.melnodex.data.GetResult
import com.melnodex.melnodex.framework.viewmodel.BaseViewState
import kotlinx.coroutines.flow.FlowCollector

class RatingResultCollector(
    private val viewModel: PromotionRateViewModel
) : FlowCollector<GetResult<*>> {
    override suspend fun emit(value: GetResult<*>) {
        when (value) {
            is GetResult.Success -> {
                // Replaces the whole state, so name falls back to its default value.
                viewModel.setState(BaseViewState.Data(PromotionRateState(submitted = true)))
            }
            is GetResult.Failure -> {
                // A failure without an exception leaves the previous state, such as Loading.
                value.exceptionOrNull()?.let { viewModel.setState(BaseViewState.Error(it)) }
            }
            is GetResult.Pending -> viewModel.setState(BaseViewState.Loading)
        }
    }
}
