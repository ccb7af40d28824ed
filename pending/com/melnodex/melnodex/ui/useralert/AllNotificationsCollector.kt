package com.melnodex.melnodex.ui.useralert

import kotlinx.coroutines.flow.FlowCollector

import nq.UserAlertsState

import om.UiState

import u5.PagingDataHolder

class AllNotificationsCollector(
    private val viewModel: UserAlertsViewModel
) : FlowCollector<PagingDataHolder> {

    /**
     * Each page holder replaces the whole state, wrapped in Loading. Every field besides
     * notifications takes UserAlertsState's default.
     */
    override suspend fun emit(value: PagingDataHolder) {
        viewModel.setState(
            UiState.Loading(
                UserAlertsState(
                    notifications = value
                )
            )
        )
    }
}
