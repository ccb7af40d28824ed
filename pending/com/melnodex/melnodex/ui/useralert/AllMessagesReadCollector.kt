package com.melnodex.melnodex.ui.useralert

import kotlinx.coroutines.flow.FlowCollector

import nq.UserAlertsState

import om.UiState

import vj.Resource

class AllMessagesReadCollector(
        private val viewModel: UserAlertsViewModel
) : FlowCollector<Resource<*>> {

    /**
     * Only Success and Loading change state. Any other Resource keeps the last state, so
     * seeingAllLoading stays true.
     */
    override suspend fun emit(value: Resource<*>) {
        if (value is Resource.Success) {
            // The result stays wrapped in UiState.Loading.
            viewModel.setState(
                    UiState.Loading(
                            UserAlertsState(
                                    isSucceed = true,
                                    seeingAllLoading = false
                            )
                    )
            )
        } else if (value is Resource.Loading) {
            viewModel.setState(
                    UiState.Loading(
                            UserAlertsState(
                                    seeingAllLoading = true
                            )
                    )
            )
        }
    }
}
