/*
 * Asks the fragment's view model to fetch the security strategy for one card number.
 */
package com.melnodex.melnodex.ui.giftcard

class FetchCardSecurityStrategy(private val fragment: GiftCardPagerFragment) :
    Function1<String, Unit> {
    override fun invoke(cardNumber: String) =
        fragment.viewModel.fetchCardSecurityStrategy(cardNumber = cardNumber)
}
