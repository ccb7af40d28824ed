/*
 * Sets the rate screen's state to show the loaded user's name.
 */
package com.melnodex.melnodex.ui.promotion.questionnaire.rate

import com.melnodex.data.GetResult
import com.melnodex.melnodex.models.PersonalInfo
import kotlinx.coroutines.flow.FlowCollector
import state.UiState as BaseViewState

class UserLoadCollector(private val viewModel: PromotionRateViewModel) : FlowCollector<GetResult<PersonalInfo>> {

    override suspend fun emit(value: GetResult<PersonalInfo>) {
        // Loading, error and failure results leave the current state untouched.
        if (value !is GetResult.Success) return
        value.data?.run {
            // Missing names become empty, so a missing last name leaves a trailing space.
            viewModel.setState(BaseViewState.Data(PromotionRateState(isDone = false, username = "${firstName.orEmpty()} ${lastName.orEmpty()}")))
        }
    }

}
