package deposit

import com.melnodex.melnodex.TypeId
import java.math.BigDecimal
import javax.inject.Inject
import networks.NetworksRepository
import wallet.WalletRepository

/** The networks a currency is deposited on (for rial: the payment methods). */
class GetDepositNetworkUseCase @Inject constructor(private val repository: NetworksRepository) {
    operator fun invoke(currencyId: Int) = repository.getAllNetworks(currencyId)
}

/** The tips of a deposit network. */
class GetDepositTipsUseCase @Inject constructor(private val repository: NetworksRepository) {
    class Params(val currencyId: Int, val networkId: Int)

    operator fun invoke(params: Params) = repository.getDepositDescription(params.currencyId, params.networkId, TypeId.DEPOSIT.value)
}

/** The payment gateway's page for a rial deposit of [Params.amount] from the card [Params.bankCardId] (null: any). */
class GetRialDepositPaymentUrlUseCase @Inject constructor(private val repository: WalletRepository) {
    class Params(val amount: BigDecimal, val bankCardId: Long?)

    operator fun invoke(params: Params) = repository.requestDepositRialPaymentUrl(params.amount, params.bankCardId)
}

/** The user's payment IDs (rial deposits by bank transfer). */
class GetUserPaymentIdListUseCase @Inject constructor(private val repository: WalletRepository) {
    operator fun invoke() = repository.getUserJibitList()
}

/** Makes a payment ID for the account [Params.cardNumber] (its IBAN) of the user [Params.title]; its result is the new ID. */
class AddPaymentIdUseCase @Inject constructor(private val repository: WalletRepository) {
    class Params(val title: String, val cardNumber: String, val description: String, val bankCardKey: String)

    operator fun invoke(params: Params) = repository.createJibit(params.title, params.cardNumber, params.description, params.bankCardKey)
}
