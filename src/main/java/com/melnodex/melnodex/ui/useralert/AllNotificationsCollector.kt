package com.melnodex.melnodex.ui.useralert

import kotlinx.coroutines.flow.FlowCollector

import com.melnodex.melnodex.models.UserAlertItem
import state.UiState

import androidx.paging.PagingData as PagingDataHolder

class AllNotificationsCollector(
    private val viewModel: UserAlertsViewModel
) : FlowCollector<PagingDataHolder<UserAlertItem>> {

    /**
     * Each page holder replaces the whole state, wrapped in Loading. Every field besides
     * notifications takes UserAlertsState's default.
     */
    override suspend fun emit(value: PagingDataHolder<UserAlertItem>) {
        viewModel.setState(
            UiState.Loading(
                UserAlertsState(
                    pagingData = value
                )
            )
        )
    }
}
