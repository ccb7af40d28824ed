/*
 * Turns a chosen Currency into a CurrencySelected event for the fragment's withdraw-addresses view
 * model, and works anywhere a (Currency) -> Unit callback is expected.
 */
package com.melnodex.melnodex.ui.cardsaccounts

import com.melnodex.melnodex.models.Currency
import withdrawaddresses.WithdrawAddressesEvent

class CurrencySelectedHandler(
    private val fragment: CardsAndAccountsFragment
) : Function1<Currency, Unit> {
    override fun invoke(currency: Currency) {
        fragment.withdrawAddressesViewModel.onEvent(
            eventType = WithdrawAddressesEvent.CurrencySelected(currency)
        )
    }
}
