package wallet

import javax.inject.Inject

/** The wallet of a currency from the server, with its available balance. */
class GetSummaryWalletItemUseCase @Inject constructor(private val repository: WalletRepository) {
    operator fun invoke(currencyId: Long) = repository.getWalletItem(currencyId)
}
