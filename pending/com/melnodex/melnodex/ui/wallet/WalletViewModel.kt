package com.melnodex.melnodex.ui.wallet

import androidx.lifecycle.viewModelScope
import com.melnodex.melnodex.models.CurrencyPair
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class WalletViewModel {

    private fun getLocalPair() {
        viewModelScope.launch {
            pairRepo.getLocalPair(pairId = 11).collect { resource ->
                emitCurrencyPair(resource)
            }
        }
    }

    private suspend fun emitCurrencyPair(resource: Resource<CurrencyPair?>?) {
        if (resource is Resource.Success) {
            resource.data.let {
                viewModelState.value.updateBuyPrice(it?.buy)
            }
            viewModelState.value =viewModelState.value.copy(errorDialog = null, isShimmer = false)
        } else if (resource is Resource.Loading) {
            viewModelState.value = viewModelState.value.copy(errorDialog = null, isShimmer = true)
        } else if (resource is Resource.Error) {
            viewModelState.value = viewModelState.value.copy(errorDialog = resource.message, isShimmer = false)
            // The error message is shown for one second and then cleared, so the dialog appears
            // once per error rather than staying in state.
            delay(1000)
            viewModelState.value = viewModelState.value.copy(errorDialog = null)

        }
    }

    /**
     * Collects the user's authentication status and marks whether the user's level is above 1.
     */
    private fun getUserAuthenticationLevel() {
        viewModelScope.launch {
            viewModelScope.launch {
                promotionStatusUseCase(Unit).collect { resource ->
                    emitAuthenticationLevel(resource)
                }
            }
        }
    }

    private suspend fun emitAuthenticationLevel(resource: Resource<KycStatus>?) {
        if (resource is Resource.Success) {
            resource.data?.let {
                // Only a level of 2 or more sets levelStatus true; level 1 gives false.
                viewModelState.value = viewModelState.value.copy(
                    levelStatus = it.level > 1,
                    isLevelPromotionItemShimmer = false
                )
            }
            // One second after a Success, levelStatus goes back to null, so observers see true or
            // false only briefly. If data is null, only this reset runs.
            delay(1000)
            viewModelState.value = viewModelState.value.copy(
                levelStatus = null, isLevelPromotionItemShimmer = false
            )
        } else if (resource is Resource.Loading) {
            viewModelState.value = viewModelState.value.copy( isLevelPromotionItemShimmer = true)
        } else {
            // An Error or a null resource only stops the shimmer.
            viewModelState.value = viewModelState.value.copy( isLevelPromotionItemShimmer = false)
        }
    }

    private fun getWalletItemsSummaryTrue() {
        viewModelScope.launch {
            walletRepo.getWalletItemsSummary().collect { resource ->
                emitWalletItemsSummary(resource)
            }
        }
    }

    private suspend fun emitWalletItemsSummary(resource: Resource<List<WalletItemShort>>?) {
        if (resource is Resource.Success) {
            // The list is stored before totals are recalculated and the current query is
            // reapplied, so both work on the new data.
            this.setAllWalletSortByValueItem(resource.data)
            recalculateTotals()
            val search = getQuerySearch()
            searchItems(search)
            // toman is cleared only for a non-empty list; a null or empty list keeps the earlier
            // "-".
            if (!getAllWalletSortByValueItem()
                    .isNullOrEmpty()
            ) {
                viewModelState.value = viewModelState.value.copy(toman = null)
            }

        } else if (resource is Resource.Error) {
            viewModelState.value = viewModelState.value.copy(
                isShimmer = false,
                errorDialog = resource.message,
                toman = "-"
            )
            delay(1000)
            viewModelState.value = viewModelState.value.copy(
                errorDialog = null
            )

        } else if (resource is Resource.Loading) {
            viewModelState.value = viewModelState.value.copy(
                toman = "-"
            )

        }
    }

}
