/*
 * Holds the state and the input events of the withdraw-addresses tab. A state built with no
 * arguments is the empty tab: nothing loading, no lists, nothing chosen, and blank address and
 * memo fields.
 */
package withdrawaddresses

import com.melnodex.melnodex.models.Currency
import com.melnodex.melnodex.models.NetworkShort
import com.melnodex.melnodex.models.WithdrawAddress

/**
 * The withdraw-addresses tab: the saved addresses, the one a sheet works on, and the add form
 * (currency, network, address, memo) with its choices.
 */
data class WithdrawAddressesState(
    val isLoading: Boolean = false,
    val withdrawAddresses: List<WithdrawAddress> = emptyList(),
    val withdrawAddress: WithdrawAddress? = null,
    val currencies: List<Currency> = emptyList(),
    val networks: List<NetworkShort> = emptyList(),
    val currency: Currency? = null,
    val network: NetworkShort? = null,
    val address: String = "",
    val memo: String = "",
)

/**
 * Events that are objects carry no data, so whatever handles them must read what it needs from the
 * state. For example, a delete works on the address the sheet holds, and an add uses the form's
 * currency, network, address and memo.
 */
sealed class WithdrawAddressesEvent {
    object LoadWithdrawAddresses : WithdrawAddressesEvent()
    data class SearchQueryChanged(val query: WithdrawAddress) : WithdrawAddressesEvent()
    object DeleteWithdrawAddress : WithdrawAddressesEvent()
    data class ToggleFavAddress(val withdrawAddress: WithdrawAddress) : WithdrawAddressesEvent()
    object LoadCurrencies : WithdrawAddressesEvent()
    data class CurrencySelected(val currency: Currency) : WithdrawAddressesEvent()
    /**
     * Needs no payload and only empties the list of network choices.
     */
    object ClearNetworks : WithdrawAddressesEvent()
    data class NetworkSelected(val network: NetworkShort) : WithdrawAddressesEvent()
    data class AddressChanged(val address: String) : WithdrawAddressesEvent()
    data class MemoChanged(val memo: String) : WithdrawAddressesEvent()
    object AddWithdrawAddress : WithdrawAddressesEvent()
}
