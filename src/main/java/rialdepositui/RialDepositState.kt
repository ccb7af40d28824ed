package rialdepositui

import androidx.annotation.StringRes
import com.melnodex.melnodex.models.BankCard
import com.melnodex.melnodex.models.Network
import com.melnodex.melnodex.models.NetworkDescription
import com.melnodex.melnodex.models.PersonalInfo
import com.melnodex.melnodex.models.UserJibit

/** The rial deposit form as RialDepositViewModel keeps it and the screen shows it. */
data class RialDepositState(
    val bankCards: List<BankCard> = emptyList(),
    /** Null until the KYC status is known. */
    val kycApproved: Boolean? = null,
    val userPaymentIds: List<UserJibit> = emptyList(),
    val personalInfo: PersonalInfo? = null,
    /** The card the gateway payment is made from (its card number as the list shows it); empty for none. */
    val bankCardKey: String = "",
    /** The amount as typed, without separators. */
    val amount: String = "",
    val currencyId: Long = 2L,
    val depositNetworks: List<Network> = emptyList(),
    val selectedNetwork: Network? = null,
    val depositTips: List<NetworkDescription> = emptyList(),
    /** The gateway's page to open; empty once opened. */
    val paymentUrl: String = "",
    /** The card a new payment ID is made for. */
    val selectedBankCard: BankCard? = null,
    /** A message for the user; -1 for none. */
    @StringRes val messageResId: Int = -1,
    /** The payment ID just made, whose page opens; empty once opened. */
    val newPaymentId: String = "",
) {
    // The screen's names.
    val needsAuthentication get() = kycApproved == false
    val paymentMethods get() = depositNetworks
    val paymentIds get() = userPaymentIds
    val validationError get() = messageResId
    val paymentIdUrl get() = newPaymentId
}
