package domain

import java.io.Serializable
import java.math.BigDecimal

/** A gift card just made: what the success dialog shows, its number first. */
data class CreateGiftCardSuccess(
    val id: Long,
    val amount: BigDecimal,
    val message: String,
    val designName: String,
    val fee: BigDecimal?,
    val phoneNumber: String?,
    val cardNumber: String,
    val createdAt: String,
    val issueType: String,
    val securityType: String,
    val receiverName: String?,
    val receiverPhone: String?,
    val address: String?,
) : Serializable

/** A sent or received gift card of the history; [pin] and [words] are known to its sender only. */
data class GiftCardItem(
    val id: String,
    val cardNumber: String,
    val currencyId: Long,
    val amount: String,
    val message: String?,
    val createdAt: String,
    val issueType: String,
    val securityStrategy: String?,
    val pin: String?,
    val words: String?,
    val isUsed: Boolean,
)

/** A design a gift card can be made in. */
data class GiftCardTemplate(
    val id: Int,
    val title: String,
    val description: String?,
    val imageUrl: String?,
    val price: BigDecimal?,
)

/**
 * One step of activating a card by its words: [errors] are the words to choose from next,
 * [failedCount] the wrong choices so far, [currentStep] the word asked for; [success] once the
 * fourteenth is right.
 */
data class SendWordResult(
    val errors: List<String>,
    val failedCount: Int,
    val message: String?,
    val success: Boolean,
    val currentStep: Int,
) {
    /** The choices of the step, as the receive screen names them. */
    val words: List<String> get() = errors
}
