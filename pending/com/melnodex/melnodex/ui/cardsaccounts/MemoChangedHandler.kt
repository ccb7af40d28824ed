/*
 * Forwards each memo string as a MemoChanged event to the fragment's withdraw-addresses view
 * model, and acts as a (String) -> Unit callback.
 */
package com.melnodex.melnodex.ui.cardsaccounts

import withdrawaddresses.WithdrawAddressesEvent

class MemoChangedHandler(
    private val fragment: CardsAndAccountsFragment
) : Function1<String, Unit> {
    override fun invoke(memo: String) {
        fragment.withdrawAddressesViewModel.onEvent(
            eventType = WithdrawAddressesEvent.MemoChanged(memo)
        )
    }
}
