/*
 * Collects bottom-sheet values and, on Hidden, notifies the withdraw-address view model and then
 * the bank-card view model.
 */
package com.melnodex.melnodex.ui.cardsaccounts

import androidx.compose.material.ModalBottomSheetValue
import kotlinx.coroutines.flow.FlowCollector

class ModalSheetStateCollector(
    private val fragment: CardsAndAccountsFragment
) : FlowCollector<ModalBottomSheetValue> {
    override suspend fun emit(value: ModalBottomSheetValue) {
        // Only Hidden triggers any work, and every other sheet value falls through to an empty
        // branch.
        when (value) {
            ModalBottomSheetValue.Hidden -> {
                fragment.withdrawAddressesViewModel.onAddressSheetHidden()
                fragment.addBankCardViewModel.onCardSheetHidden()
            }
            else -> {}
        }
    }
}
