/*
 * Submits a new gift card with its amount, design, issue and security types, an optional delivery
 * address and phone number, and gaCode, then routes the repository's result flow through
 * SendGiftCardCollector. GiftCardViewModel.sendGiftCard builds and launches it.
 */
package com.melnodex.melnodex.ui.giftcard

import java.math.BigDecimal
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.onCompletion

internal class SendGiftCardJob(
    private val viewModel: GiftCardViewModel,
    private val currencyId: Long,
    private val amount: BigDecimal,
    private val message: String?,
    private val designName: String,
    private val issueType: String,
    private val securityType: String,
    private val address: GiftCardAddress?,
    private val phoneNumber: String?,
    private val gaCode: String,
) {
    /**
     * gaCode arrives already non-null, as an empty string when none was given, and each address
     * field is unwrapped from its value holder separately.
     */
    internal suspend fun execute() {
        // With no address, the receiver's name, phone, address and postal code are all sent as null.
        viewModel.giftCardRepo.createGiftCard(
            currencyId = currencyId,
            amount = amount,
            message = message,
            designName = designName,
            issueType = issueType,
            securityType = securityType,
            receiverName = address?.receiverName?.value,
            receiverPhone = address?.phoneNumber?.value,
            address = address?.address?.value,
            postalCode = address?.postalCode?.value,
            phoneNumber = phoneNumber,
            gaCode = gaCode,
        ).onCompletion { coroutineContext.cancel() }.collect(SendGiftCardCollector(viewModel))
    }
}
