package com.melnodex.melnodex.ui.favaddrs

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.melnodex.data.GetResult
import com.melnodex.data.asGetResult
import com.melnodex.melnodex.models.Currency
import com.melnodex.melnodex.models.WithdrawAddress
import common.DataSource
import common.Event
import javax.inject.Inject
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.onEach
import repository.WithdrawAddressesRepository as FavAddressRepository
import resource.Resource
import usecase.GetCurrenciesUseCase
import usecase.GetNetworksUseCase

/**
 * The saved withdraw addresses (the older screen): all of the user's addresses from the server,
 * shown all or favourites only; a favourite mark toggled, an address removed, each followed by a
 * reload; the add dialog's coins, and a new address saved on the coin's first withdraw network.
 */
class FavAddressesViewModel @Inject constructor(
    private val favAddressRepo: FavAddressRepository,
    private val getCurrencies: GetCurrenciesUseCase,
    private val getNetworks: GetNetworksUseCase,
) : ViewModel() {

    private val addressesData = DataSource<List<WithdrawAddress>>()
    val addresses: LiveData<List<WithdrawAddress>> = addressesData.liveData()

    private val _loadedAddresses = MutableLiveData<List<WithdrawAddress>>()
    val loadedAddresses: LiveData<List<WithdrawAddress>> = _loadedAddresses

    val favSelected = MutableLiveData(false)

    private val _refreshEvents = MutableLiveData<Event<Unit>>()
    val refreshEvents: LiveData<Event<Unit>> = _refreshEvents

    private val _currencyMessage = MutableLiveData<String>()
    val currencyMessage: LiveData<String> = _currencyMessage

    /** The coins the add dialog offers, loaded once it observes them; a failed load says why in [currencyMessage]. */
    val currencies: LiveData<List<Currency>> = getCurrencies().onEach {
        if (it is Resource.Error) _currencyMessage.value = it.error?.message.orEmpty()
    }.mapNotNull { (it as? Resource.Success)?.data }.asLiveData(viewModelScope.coroutineContext)

    private val _addAddressEvent = MutableLiveData<Event<Unit>>()
    val addAddressEvent: LiveData<Event<Unit>> = _addAddressEvent

    private val _addressMessage = MutableLiveData<String>()
    val addressMessage: LiveData<String> = _addressMessage

    private val _dismissEvent = MutableLiveData<Event<Unit>>()
    val dismissEvent: LiveData<Event<Unit>> = _dismissEvent

    init {
        refresh()
    }

    /** The add dialog's Add button: the dialog checks its fields, then calls [addAddress]. */
    fun onAddAddressClick() {
        _addAddressEvent.value = Event(Unit)
    }

    /**
     * Saves [address] (with [tag]) for [currencyId] on the coin's first withdraw network (the server
     * keeps no [label]); the dialog closes once saved, or shows the server's reason in [addressMessage].
     */
    fun addAddress(currencyId: Long, label: String, address: String, tag: String?) {
        viewModelScope.launch {
            val network = getNetworks(currencyId.toInt()).first { it !is Resource.Loading }.data?.firstOrNull()
            favAddressRepo.addNewWithdrawAddress(currencyId, network?.id?.toLong() ?: -1, address, tag).reloadAfter().collect {
                when (it) {
                    is Resource.Success -> _dismissEvent.value = Event(Unit)
                    is Resource.Error -> _addressMessage.value = it.error?.message.orEmpty()
                    is Resource.Loading -> Unit
                }
            }
        }
    }

    fun refresh() = addressesData.setSource(favAddressRepo.getAllWithdrawAddresses(null, null).asLiveData(viewModelScope.coroutineContext))

    /** Shows [list], or only its favourites when [favorites]; the All and Favorites tabs follow. */
    fun applyFilter(favorites: Boolean, list: List<WithdrawAddress>) {
        if (favSelected.value != favorites) favSelected.value = favorites
        _loadedAddresses.value = if (favorites) list.filter { it.isFavorite } else list
    }

    fun toggleFavorite(id: Long) {
        viewModelScope.launch { favAddressRepo.toggleAddingFavAddress(id, null).reloadAfter().collect() }
    }

    /** Removes [address] from the user's saved addresses; its states for the screen's loading dialog. */
    fun deleteFavAddress(address: WithdrawAddress): LiveData<GetResult<Unit>> =
        favAddressRepo.removeWithdrawAddressFromFavorites(address.id).reloadAfter().map { resource ->
            when (resource) {
                is Resource.Success -> Resource.Success(Unit)
                is Resource.Loading -> Resource.Loading()
                is Resource.Error -> Resource.Error(resource.error!!)
            }
        }.asGetResult().asLiveData(viewModelScope.coroutineContext)

    private fun <T> kotlinx.coroutines.flow.Flow<Resource<T>>.reloadAfter() = onEach {
        if (it is Resource.Success) _refreshEvents.value = Event(Unit)
    }
}
