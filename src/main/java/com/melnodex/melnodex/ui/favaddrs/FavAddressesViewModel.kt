package com.melnodex.melnodex.ui.favaddrs

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.melnodex.data.GetResult
import com.melnodex.data.asGetResult
import com.melnodex.melnodex.models.WithdrawAddress
import common.DataSource
import common.Event
import javax.inject.Inject
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.onEach
import repository.WithdrawAddressesRepository as FavAddressRepository
import resource.Resource

/**
 * The saved withdraw addresses (the older screen): all of the user's addresses from the server,
 * shown all or favourites only; a favourite mark toggled, an address removed, each followed by a
 * reload.
 */
class FavAddressesViewModel @Inject constructor(
    private val favAddressRepo: FavAddressRepository,
) : ViewModel() {

    private val addressesData = DataSource<List<WithdrawAddress>>()
    val addresses: LiveData<List<WithdrawAddress>> = addressesData.liveData()

    private val _loadedAddresses = MutableLiveData<List<WithdrawAddress>>()
    val loadedAddresses: LiveData<List<WithdrawAddress>> = _loadedAddresses

    val favSelected = MutableLiveData(false)

    private val _refreshEvents = MutableLiveData<Event<Unit>>()
    val refreshEvents: LiveData<Event<Unit>> = _refreshEvents

    init {
        refresh()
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
