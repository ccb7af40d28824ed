/*
 * Publishes the significant items in chart view when they are non-empty, otherwise the search
 * result, and clears error and refreshing.
 */
package com.melnodex.melnodex.ui.wallet

import com.melnodex.melnodex.utils.ListType

suspend fun WalletViewModel.observeSearchState() {
    searchState.collect { searchResult ->
        if (significantItems?.isEmpty() == true &&
            viewModelState.value.listType == ListType.CHART.type
        ) {
            // An empty significant list in chart view switches to the linear view.
            changeViewType(ViewType.LINEAR.name)
        }
        val newItems = if ((viewModelState.value.listType == ListType.CHART.type &&
                    (significantItems?.isEmpty() == false))
        ) significantItems else searchResult
        viewModelState.value = viewModelState.value.copy(
            items = newItems,
            error = null,
            isRefreshing = false,
            showZeroAssets = showZeroAssets
        )
    }
}
