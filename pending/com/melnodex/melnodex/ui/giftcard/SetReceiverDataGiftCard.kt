/*
 * Passes the given gift card info to setValue on the holder returned by
 * receiverDataGiftCard.giftCardInfo().
 */
package com.melnodex.melnodex.ui.giftcard

import model.GiftCardInfo
import state.ReceiverDataGiftCard

class SetReceiverDataGiftCard(private val receiverDataGiftCard: ReceiverDataGiftCard) :
    Function1<GiftCardInfo, Unit> {
    override fun invoke(cardInfo: GiftCardInfo) =
        receiverDataGiftCard.giftCardInfo().setValue(cardInfo)
}
