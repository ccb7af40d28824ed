/*
 * Passes the nine create-form values to the view model's sendGiftCard in a different order: pair
 * id, amount, recipients, design name, issue type, security type, recipient person, logo link,
 * type. Several parameters are Strings, so swapping two of them still compiles.
 */
package com.melnodex.melnodex.ui.giftcard

import java.math.BigDecimal

internal class OnGiftCardSend(
    private val fragment: GiftCardPagerFragment,
) : Function9<String, Long, String, String, BigDecimal, String?, String?, String?, GiftCardAddress?, Unit> {

    override fun invoke(
        designName: String,
        pairId: Long,
        securityType: String,
        issueType: String,
        amount: BigDecimal,
        recipients: String?,
        recipientLogoLink: String?,
        type: String?,
        recipientPerson: GiftCardAddress?
    ) {
        fragment.viewModel.sendGiftCard(
            pairId,
            amount,
            recipients,
            designName,
            issueType,
            securityType,
            recipientPerson,
            recipientLogoLink,
            type
        )
    }
}
