/*
 * Forwards a card number and PIN to the view model's activation call, reading fragment.viewModel
 * at each call.
 */
package com.melnodex.melnodex.ui.giftcard

class ActivateCardWithPin(private val fragment: GiftCardPagerFragment) : Function2<String, String, Unit> {
    override fun invoke(cardNumber: String, pin: String) = fragment.viewModel.activateCardWithPin(cardNumber = cardNumber, pin = pin)
}
