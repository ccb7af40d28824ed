/*
 * Wraps a chosen Network2 in a NetworkSelected event and passes it to the fragment's
 * withdraw-addresses view model, and serves as a (Network2) -> Unit callback.
 */
package com.melnodex.melnodex.ui.cardsaccounts

import network.Network2
import withdrawaddresses.WithdrawAddressesEvent

class NetworkSelectedHandler(
    private val fragment: CardsAndAccountsFragment
) : Function1<Network2, Unit> {
    override fun invoke(network: Network2) {
        fragment.withdrawAddressesViewModel.onEvent(
            eventType = WithdrawAddressesEvent.NetworkSelected(network)
        )
    }
}
