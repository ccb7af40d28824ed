/*
 * Handles a pair selection. For an available pair, it stores the currency name and passes the Long
 * argument (named amount) to setPairId, then hides the not-available dialog. Otherwise it clears
 * both values to null and shows that dialog.
 */
package com.melnodex.melnodex.ui.giftcard

import kotlin.jvm.functions.Function3

internal class OnPairSelected(
    private val fragment: GiftCardPagerFragment,
) : Function3<Boolean, String, Long, Unit> {

    override fun invoke(
        isAvailable: Boolean,
        currencyName: String,
        amount: Long,
    ) {
        if (isAvailable) {
            fragment.setCurrencyName(currencyName)
            fragment.setPairId(amount)

            fragment.showAmountNotAvailableErrorDialog?.hide()
        } else {
            fragment.setCurrencyName(null)
            fragment.setPairId(null)

            fragment.showAmountNotAvailableErrorDialog?.show()
        }
    }
}
