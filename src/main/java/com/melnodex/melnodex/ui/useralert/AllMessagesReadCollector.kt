/*
 * Turns the mark-all-seen request's progress into view-model state. A Loading emission shows the
 * progress indicator. A Success emission hides it and sets refresh.
 */
package com.melnodex.melnodex.ui.useralert

import kotlinx.coroutines.flow.FlowCollector

import state.UiState

import resource.Resource

class AllMessagesReadCollector(
        private val viewModel: UserAlertsViewModel
) : FlowCollector<Resource<*>> {

    /**
     * Only Success and Loading change state. Any other Resource keeps the last state, so
     * showProgress stays true.
     */
    override suspend fun emit(value: Resource<*>) {
        if (value is Resource.Success) {
            // Both branches build a fresh UserAlertsState, so any field not named here falls back
            // to its default rather than carrying over.
            viewModel.setState(
                    UiState.Loading(
                            UserAlertsState(
                                    refresh = true,
                                    showProgress = false
                            )
                    )
            )
        } else if (value is Resource.Loading) {
            // Nothing besides showProgress is set, so refresh keeps its default here.
            viewModel.setState(
                    UiState.Loading(
                            UserAlertsState(
                                    showProgress = true
                            )
                    )
            )
        }
    }
}
