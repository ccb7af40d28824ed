/*
 * Forwards a card number and OTP to the view model's activation call, reading fragment.viewModel
 * at each call.
 */
package com.melnodex.melnodex.ui.giftcard

class ActivateCardWithOtp(private val fragment: GiftCardPagerFragment) :
    Function2<String, String, Unit> {
    override fun invoke(cardNumber: String, otp: String) =
        fragment.viewModel.activateCardWithOtp(cardNumber = cardNumber, otp = otp)

}
