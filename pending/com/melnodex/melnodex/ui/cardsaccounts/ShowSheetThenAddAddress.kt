/*
 * Starts H on the sheet state in a new coroutine, then sends AddWithdrawAddress to the fragment's
 * withdraw-addresses view model.
 */
package com.melnodex.melnodex.ui.cardsaccounts

import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import withdrawaddresses.WithdrawAddressesEvent

class ShowSheetThenAddAddress(
    private val coroutineScope: CoroutineScope,
    private val fragment: CardsAndAccountsFragment,
    private val modalSheetState: ModalBottomSheetState
) : Function0<Unit> {
    override fun invoke() {
        coroutineScope.launch {
            modalSheetState.H()
        }
        // The event is sent without waiting for the launched coroutine, so the view model may see
        // it before H completes.
        fragment.withdrawAddressesViewModel.onEvent(
            eventType = WithdrawAddressesEvent.AddWithdrawAddress
        )
    }
}
