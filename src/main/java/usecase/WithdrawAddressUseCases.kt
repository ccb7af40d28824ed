package usecase

import com.melnodex.melnodex.models.Currency
import currency.CurrencyRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import networks.NetworksRepository
import repository.WithdrawAddressesRepository
import resource.Resource

/** The user's saved withdraw addresses, of every currency and network. */
class GetWithdrawAddressesUseCase @Inject constructor(private val repository: WithdrawAddressesRepository) {

    operator fun invoke() = repository.getAllWithdrawAddresses(null, null)
}

/** Removes a saved withdraw address. */
class DeleteWithdrawAddressUseCase @Inject constructor(private val repository: WithdrawAddressesRepository) {

    operator fun invoke(id: Long) = repository.removeWithdrawAddressFromFavorites(id)
}

/** Marks a saved withdraw address as a favourite, or no longer. */
class ToggleAddingFavAddressUseCase @Inject constructor(private val repository: WithdrawAddressesRepository) {

    operator fun invoke(id: Long) = repository.toggleAddingFavAddress(id, null)
}

/** Saves a new withdraw address. */
class AddWithdrawAddressUseCase @Inject constructor(private val repository: WithdrawAddressesRepository) {

    data class Params(val currencyId: Long, val networkId: Long, val address: String, val memo: String)

    operator fun invoke(params: Params) =
        repository.addNewWithdrawAddress(params.currencyId, params.networkId, params.address, params.memo.ifEmpty { null })
}

/** The exchange's currencies. */
class GetCurrenciesUseCase @Inject constructor(private val repository: CurrencyRepository) {

    operator fun invoke(): Flow<Resource<List<Currency>>> = repository.getCurrenciesList()
}

/** The networks a currency is withdrawn on. */
class GetNetworksUseCase @Inject constructor(private val repository: NetworksRepository) {

    operator fun invoke(currencyId: Int) = repository.getWithdrawNetworks(currencyId)
}
