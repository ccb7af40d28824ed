/*
 * Forwards a card number and possibly null words to the view model's sendWordActiveWithWords call.
 */
package com.melnodex.melnodex.ui.giftcard

class SendWordActiveWithWords(private val fragment: GiftCardPagerFragment) :
    Function2<String, String?, Unit> {
    override fun invoke(cardNumber: String, words: String?) {
        fragment.viewModel.sendWordActiveWithWords(cardNumber, words)
    }

}
