package withdrawstate

import android.content.Context
import com.melnodex.melnodex.models.BankCard
import com.melnodex.melnodex.models.Network
import com.melnodex.melnodex.models.NetworkDescription
import java.math.BigDecimal

/**
 * The rial withdrawal's form (RialWithdrawViewModel): the currency ([networkId]: the wallet chosen),
 * the user's approved accounts, the withdraw networks with the chosen one and its tips, the
 * balance, the account chosen ([address]) and the amount, and the submitted withdrawal's code step.
 */
data class RialWithdrawDataState(
    val bankCards: List<BankCard> = emptyList(),
    val isKycVerified: Boolean? = null,
    val networkId: Long = 0L,
    val networks: List<Network> = emptyList(),
    val balance: BigDecimal = BigDecimal.ZERO,
    val selectedNetwork: Network? = null,
    val withdrawTips: List<NetworkDescription> = emptyList(),
    val address: String = "",
    val amount: String = "",
    val isAuthRequired: Boolean = false,
    val authId: Long = 0L,
    val remainingSeconds: Int = 120,
    val isConfirmShown: Boolean = false,
)

/** What the rial withdrawal's screen hands its ViewModel. */
sealed class RialWithdrawEvent {
    class WalletSelected(val walletId: Long) : RialWithdrawEvent()
    class NetworkSelected(val network: Network) : RialWithdrawEvent()
    class AddressChanged(val address: String) : RialWithdrawEvent()
    class AmountChanged(val amount: String) : RialWithdrawEvent()
    object Continue : RialWithdrawEvent()
    object ShowConfirm : RialWithdrawEvent()
    object HideConfirm : RialWithdrawEvent()
    class ConfirmWithdraw(val context: Context) : RialWithdrawEvent()
}
