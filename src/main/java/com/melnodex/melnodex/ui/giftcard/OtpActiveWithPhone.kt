/*
 * Forwards a card number to the view model's getOtpActiveWithPhone call.
 */
package com.melnodex.melnodex.ui.giftcard

class OtpActiveWithPhone(private val fragment: GiftCardPagerFragment) : Function1<String, Unit> {
    override fun invoke(cardNum: String) {
        fragment.viewModel.getOtpActiveWithPhone(cardNum)
    }
}
