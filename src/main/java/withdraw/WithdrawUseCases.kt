package withdraw

import androidx.core.os.bundleOf
import androidx.navigation.NavDirections
import com.melnodex.melnodex.R
import com.melnodex.melnodex.TypeId
import java.math.BigDecimal
import javax.inject.Inject
import networks.NetworksRepository
import wallet.WalletRepository

/** The networks a currency is withdrawn on (for rial: the bank transfer), with fee and minimum. */
class GetWithdrawNetworksUseCase @Inject constructor(private val repository: NetworksRepository) {
    operator fun invoke(currencyId: Int) = repository.getNetworks(currencyId)
}

/** The tips of a withdraw network. */
class GetWithdrawTipsUseCase @Inject constructor(private val repository: NetworksRepository) {
    class Params(val currencyId: Int, val networkId: Int)

    operator fun invoke(params: Params) = repository.getWithdrawDescription(params.currencyId, params.networkId, TypeId.WITH_DRAW.value)
}

/** Sends a withdrawal of [Params.amount] of [Params.currencyId] to [Params.address]; its result names the code step. */
class SubmitWithdrawWithoutSmsUseCase @Inject constructor(private val repository: WalletRepository) {
    class Params(val currencyId: Long, val amount: BigDecimal, val address: String, val networkId: Int)

    operator fun invoke(params: Params) =
        repository.submitWithdrawWithoutSms(params.currencyId, params.amount, params.address, null, params.networkId, false)
}

/** The withdraw screens' way to the PIN check that guards a withdrawal (safe args, written by hand). */
object WithdrawNavDirections {
    fun actionToAuthentication(isPinAuthRequired: Boolean, openDialog: Boolean): NavDirections = object : NavDirections {
        override val actionId = R.id.rial_withdraw_to_pin
        override val arguments = bundleOf("source" to isPinAuthRequired, "isChangePinCode" to openDialog)
    }
}
