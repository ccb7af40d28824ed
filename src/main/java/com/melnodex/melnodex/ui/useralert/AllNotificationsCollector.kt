/*
 * Pushes the notification query's paging stream into view-model state, with one setState call per
 * PagingData emission.
 */
package com.melnodex.melnodex.ui.useralert

import kotlinx.coroutines.flow.FlowCollector

import com.melnodex.melnodex.models.UserAlertItem
import state.UiState

import androidx.paging.PagingData

class AllNotificationsCollector(
    private val viewModel: UserAlertsViewModel
) : FlowCollector<PagingData<UserAlertItem>> {

    override suspend fun emit(value: PagingData<UserAlertItem>) {
        // The other UserAlertsState fields take their defaults, so an earlier refresh flag is not
        // kept.
        viewModel.setState(
            UiState.Loading(
                UserAlertsState(
                    pagingData = value
                )
            )
        )
    }
}
