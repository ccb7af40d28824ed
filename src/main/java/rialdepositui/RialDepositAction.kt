package rialdepositui

import androidx.annotation.StringRes
import com.melnodex.melnodex.models.Network

/** What the rial deposit screen asks of RialDepositViewModel.handleEvent. */
sealed class RialDepositAction {
    data class SetCurrencyId(val value: Long) : RialDepositAction()
    data class SetNetwork(val value: Network) : RialDepositAction()
    /** The card to pay from, by its card number as the list shows it. */
    data class SelectCardNumber(val value: String) : RialDepositAction()
    data class ChangeAmount(val value: String) : RialDepositAction()
    object GetRialDepositPaymentUrl : RialDepositAction()
    data class UpdatePaymentUrl(val value: String) : RialDepositAction()
    /** The card a new payment ID is made for, by its card number. */
    data class UpdatePaymentId(val value: String) : RialDepositAction()
    /** Makes the payment ID for the card picked. */
    object Confirm : RialDepositAction()
    data class UpdatePaymentIdUrl(val value: String) : RialDepositAction()
    data class UpdateValidationError(@StringRes val value: Int) : RialDepositAction()
}
