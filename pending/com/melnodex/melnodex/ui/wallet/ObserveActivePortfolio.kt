/*
 * Mirrors the active portfolio's resource states into the view-model state: loading sets
 * isLoading, success clears it, and an error is stored and then reset.
 */
package com.melnodex.melnodex.ui.wallet

import l1.r0
import common.Resource

suspend fun WalletViewModel.observeActivePortfolio() {
    portfolioRepo
        .getActivePortfolio()
        .collect { resource ->
            when (resource) {
                is Resource.Success -> {
                    // The named arguments reuse the receiver's own fields and the success data is
                    // not read, so only isLoading changes.
                    changeViewModelStatus {
                        copy(
                            balance = balance,
                            selectedFiatCurrency = selectedFiatCurrency,
                            assetsAmount = assetsAmount,
                            isLoading = false
                        )
                    }
                }
                is Resource.Loading -> {
                    // Only isLoading changes here; any current error and refreshing flags are
                    // kept.
                    viewModelState.value = viewModelState.value.copy(isLoading = true)
                }
                is Resource.Error -> {
                    // Show the error briefly, then clear it.
                    viewModelState.value = viewModelState.value.copy(
                        error = resource.error,
                        isRefreshing = false,
                        isLoading = false
                    )
                    r0(1000)
                    // This runs inside the collect lambda, so the next emission waits until the
                    // error has been cleared.
                    viewModelState.value = viewModelState.value.copy(
                        error = null
                    )
                }
                else -> Unit
            }
        }
}
