package addcard

import com.melnodex.melnodex.models.BankCardDetails

/** The add-card sheet: the sheba number typed, its bank, what the lookup found, and the outcome. */
data class AddBankCardState(
    val shebaNumber: String = "",
    val bankId: Int = -1,
    val bankCardDetails: BankCardDetails? = null,
    val isKycVerified: Boolean = false,
    val isAdded: Boolean = false,
)

sealed class AddBankCardEvent {
    data class ShebaChanged(val value: String) : AddBankCardEvent()
    object InquiryShebaNumber : AddBankCardEvent()
    object AddBankCard : AddBankCardEvent()
    data class CardNumberChanged(val value: BankCardDetails?) : AddBankCardEvent()
}
