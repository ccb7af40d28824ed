package repository

import com.melnodex.data.remote.utils.ForgetPasswordResponse
import com.melnodex.melnodex.models.WithdrawAddress
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import resource.Resource

/** The user's saved withdraw addresses: listed, added, removed and marked as favourites on the server. */
interface WithdrawAddressesRepository {

    fun getAllWithdrawAddresses(currencyId: Long?, networkId: Int?): Flow<Resource<List<WithdrawAddress>>>

    fun removeWithdrawAddressFromFavorites(addressId: Long): Flow<Resource<ForgetPasswordResponse>>

    fun addNewWithdrawAddress(currencyId: Long, networkId: Long, address: String, tag: String?): Flow<Resource<ForgetPasswordResponse>>

    fun toggleAddingFavAddress(withdrawAddressId: Long?, withdrawId: Long?): Flow<Resource<ForgetPasswordResponse>>

    /** The favourite addresses of [currencyId] (of [networkId] when given: the server lists only those), for the withdraw screen's address list. */
    fun getFavAddresses(currencyId: Long, networkId: Int?): Flow<Resource<List<WithdrawAddress>>> =
        getAllWithdrawAddresses(currencyId, networkId).map { resource ->
            val favourites = resource.data?.filter { it.isFavorite }
            when (resource) {
                is Resource.Success -> Resource.Success(favourites.orEmpty())
                is Resource.Loading -> Resource.Loading(favourites)
                is Resource.Error -> Resource.Error(resource.error!!, favourites)
            }
        }

    // A withdrawal's details' names.

    /** Whether [address] is among the user's favourite addresses of [currencyId], again on each answer. */
    fun getFavoriteStatus(currencyId: Long, address: String): Flow<Boolean> =
        getAllWithdrawAddresses(currencyId, null).map { resource -> resource.data?.any { it.address == address && it.isFavorite } ?: false }

    /**
     * Marks or unmarks the address of the withdrawal [favoriteAddressId] as a favourite, then stores
     * the addresses of [currencyId] (all when null) again, so that [getFavoriteStatus] follows.
     */
    fun setFavorite(currencyId: Long?, favoriteAddressId: Long): Flow<Resource<Unit>> = flow {
        toggleAddingFavAddress(null, favoriteAddressId).collect { resource ->
            when (resource) {
                is Resource.Success -> {
                    getAllWithdrawAddresses(currencyId, null).first { it !is Resource.Loading }
                    emit(Resource.Success(Unit))
                }
                is Resource.Loading -> emit(Resource.Loading())
                is Resource.Error -> emit(Resource.Error(resource.error!!))
            }
        }
    }
}
