/*
 * Maps each refresh Resource onto the view model's state: Loading raises one loading flag, while
 * Success and Error clear both and then reset their error field after one second.
 */
package com.melnodex.melnodex.ui.wallet

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import resource.Resource

internal class WalletViewModelRefreshCollector(
    private val viewModel: WalletViewModel,
    private val isSwipeRefresh: Boolean,
) : FlowCollector<Resource<Unit>> {

    override suspend fun emit(value: Resource<Unit>) {
        when (value) {
            is Resource.Success -> {
                viewModel.viewModelState.value = viewModel.viewModelState.value.copy(
                    isRefreshError = false,
                    isLoading = false,
                    isSwipeRefreshing = false,
                )
                // emit suspends here for a second, so the next value from the flow is handled only
                // after this delay.
                delay(1000)
                viewModel.viewModelState.value = viewModel.viewModelState.value.copy(
                    isRefreshError = false,
                )
            }

            is Resource.Loading -> {
                // isSwipeRefresh picks the flag: true gives isLoading false and isSwipeRefreshing
                // true, and false gives the reverse.
                viewModel.viewModelState.value = viewModel.viewModelState.value.copy(
                    isLoading = !isSwipeRefresh,
                    isSwipeRefreshing = isSwipeRefresh
                )
            }

            is Resource.Error -> {
                viewModel.viewModelState.value = viewModel.viewModelState.value.copy(
                    error = value.error,
                    isLoading = false,
                    isSwipeRefreshing = false,
                )
                // The error stays in state for about one second, then is cleared to null.
                delay(1000)
                viewModel.viewModelState.value = viewModel.viewModelState.value.copy(error = null)
            }
        }
    }
}
