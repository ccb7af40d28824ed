/*
 * Keeps favourite withdraw addresses in a local DAO and syncs them with a remote service.
 * Favourite checks read only the local count. Toggles go straight to the server through apiFlow.
 * Favourite lists come through networkBoundFlow and are mapped to WithdrawAddress using the
 * current language id.
 */
package com.melnodex.data.favaddrs

import com.melnodex.data.utils.apiFlow
import com.melnodex.data.utils.networkBoundFlow
import currency.CurrencyRepository
import dao.FavAddressDao
import dto.GetFavAddressesRequest
import dto.ToggleFavAddressRequest
import favaddress.FavAddressRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import language.LanguageProvider
import mappers.toEntity
import mappers.toWithdrawAddress
import model.WithdrawAddress
import remote.FavAddressRemoteService
import resource.Resource

class DefaultFavAddressRepository(
    private val remoteService: FavAddressRemoteService,
    private val localDao: FavAddressDao,
    private val currencyRepo: CurrencyRepository,
    private val langProvider: LanguageProvider
) : FavAddressRepository {
    /**
     * Emits true while the cached count for this currency and address is above zero, so 0 gives
     * false and duplicate rows still give true.
     */
    override fun isFavorite(
        currencyId: Long,
        address: String
    ): Flow<Boolean> = localDao.countFavAddresses(currencyId, address).map { it > 0 }

    override fun clear() {
        // Both local favourite tables are emptied here with no remote call, so the server's
        // favourites stay as they were.
        localDao.clearFavAddresses()
        localDao.clearFavWithdrawAddresses()
    }

    override fun toggleAddingFavAddress(
        withdrawAddressId: Long?,
        withdrawId: Long?
    ): Flow<Resource<Unit>> = apiFlow {
        // The request takes withdrawId before withdrawAddressId, the reverse of this method's
        // parameter order, and either may be null.
        remoteService.toggleAddingFavAddress(
            ToggleFavAddressRequest(
                withdrawId,
                withdrawAddressId
            )
        )
    }

    // Serves the cached favourites and refreshes them from the server into the local store.
    override fun getFavWithdrawAddresses(
        currencyId: Long?,
        networkId: Int?
    ): Flow<Resource<List<WithdrawAddress>>> = networkBoundFlow(
        query = { localDao.getFavAddresses(currencyId) },
        fetch = {
            remoteService.getFavAddresses(
                GetFavAddressesRequest(
                    currencyId,
                    networkId
                )
            )
        },
        saveFetchResult = { localDao.insertFavAddresses(it.map { it.toEntity() }) },
        transform = { it.map { it.toWithdrawAddress(langProvider.id) } }
    )
}
