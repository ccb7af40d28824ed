/*
 * Maps each GetResult from a user-limits flow onto the view model's state, so collecting a flow
 * with this collector drives the screen's state.
 */
package com.melnodex.melnodex.ui.promotion.baselevel

import com.melnodex.melnodex.models.UserLimit
import data.GetResult
import kotlinx.coroutines.flow.FlowCollector
import promotion.BaseCongratsViewModel
import promotion.UserLimitsState
import state.BaseViewState

class UserLimitsCollector(
    private val viewModel: BaseCongratsViewModel
) : FlowCollector<GetResult<List<UserLimit>>> {
    override suspend fun emit(value: GetResult<List<UserLimit>>) {
        // A Success with null data or an Error with null exception sets nothing, so the previous
        // state stays in place.
        when (value) {
            is GetResult.Success -> value.data?.let {
                viewModel.setState(BaseViewState.Data(UserLimitsState(it)))
            }

            is GetResult.Error -> value.exception?.let {
                viewModel.setState(BaseViewState.Error(it))
            }

            is GetResult.Loading -> viewModel.setState(BaseViewState.Loading)
        }
    }
}
