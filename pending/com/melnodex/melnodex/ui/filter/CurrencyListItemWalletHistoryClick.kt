/*
 * Single-select click handler for currencies in the wallet-history filter; with any other filter
 * type it does nothing. Clicking the selected currency, matched by id, toggles the selection on or
 * off. Clicking a different currency selects it. Each change is sent to the dialog's view model.
 */
package com.melnodex.melnodex.ui.filter

import androidx.compose.runtime.MutableState
import com.melnodex.melnodex.models.Currency
import filter.FilterState

internal class CurrencyListItemWalletHistoryClick(
    private val state: FilterState,
    private val currency: Currency?,
    private val isSingleSelected: MutableState<Boolean>,
    private val dialog: FilterDialog
) : Function0<Unit> {
    override fun invoke() {
        if (state.filterType == FilterType.WALLET_HISTORY) {
            // The ids are compared through safe calls. A null currency therefore matches when no
            // currency is selected, and in that case both branches store null.
            if (currency?.id == state.selectedCurrency?.id) {
                isSingleSelected.value = !isSingleSelected.value
                if (isSingleSelected.value)
                    dialog.viewModel.setSelectedCurrency(currency)
                else dialog.viewModel.setSelectedCurrency(null)
            } else {
                isSingleSelected.value = true
                dialog.viewModel.setSelectedCurrency(currency)
            }
        }
    }
}
