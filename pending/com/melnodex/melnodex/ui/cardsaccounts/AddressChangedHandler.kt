/*
 * Wraps each address string the caller passes in an AddressChanged event and forwards it to the
 * fragment's withdraw-addresses view model.
 */
package com.melnodex.melnodex.ui.cardsaccounts

import withdrawaddresses.WithdrawAddressesEvent

class AddressChangedHandler(
    private val fragment: CardsAndAccountsFragment
) : Function1<String, Unit> {
    override fun invoke(address: String) {
        fragment.withdrawAddressesViewModel.onEvent(
            eventType = WithdrawAddressesEvent.AddressChanged(address)
        )
    }
}
