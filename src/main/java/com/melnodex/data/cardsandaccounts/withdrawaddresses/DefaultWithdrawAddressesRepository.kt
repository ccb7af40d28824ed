/*
 * Backs the withdraw-address repository with a remote service and a local DAO. Listing uses
 * networkBoundFlow: the DAO's whole table feeds the flow, and API results are mapped to entities
 * and inserted. A transform then filters rows by the optional currency and network ids, widening
 * the Int network id to Long for the comparison, and maps them with the current language id.
 * Removing a favorite calls the API and also clears the flag locally. Adding an address and
 * toggling a favorite only call the API and leave the local table untouched here.
 */
package com.melnodex.data.cardsandaccounts.withdrawaddresses

import repository.WithdrawAddressesRepository
import com.melnodex.data.remote.WithdrawAddressesRemoteService
import com.melnodex.data.utils.flowAndAddApiErrorTransformer
import com.melnodex.data.utils.flowFromApi
import com.melnodex.data.utils.networkBoundFlow
import com.melnodex.data.utils.LanguageProvider
import com.melnodex.data.local.dao.WithdrawAddressesDao
import com.melnodex.data.remote.dtos.FavoriteAddressRequest
import com.melnodex.data.remote.dtos.NewWithdrawAddressRequest
import com.melnodex.data.remote.dtos.WithdrawAddressesRequest

/**
 * Holds no state besides its three collaborators, and every method returns a flow built by the
 * data-layer helpers.
 */
class DefaultWithdrawAddressesRepository(
    private val remoteService: WithdrawAddressesRemoteService,
    private val localDao: WithdrawAddressesDao,
    private val langProvider: LanguageProvider
) : WithdrawAddressesRepository {

    /**
     * The cached addresses are read filtered by currencyId and networkId (when given), as the
     * remote request is. Addresses are mapped with the language id read each time the transform
     * runs.
     */
    override fun getAllWithdrawAddresses(
        currencyId: Long?,
        networkId: Int?
    ) = networkBoundFlow(
        dbQuery = { localDao.getAll() },
        apiQueryCall = {
            remoteService.getWithdrawAddresses(
                WithdrawAddressesRequest(
                    currencyId = currencyId,
                    networkId = networkId
                )
            )
        },
        persistApiToDb = { it.map { addr -> addr.toEntity() }.also { localDao.insertAll(it) } },
        transform = {
            it.filter { a ->
                (currencyId == null || a.address.currencyId == currencyId) &&
                    (networkId == null || a.address.networkId == networkId.toLong())
            }.map { id -> id.toWithdrawAddress(langProvider.id) }
        }
    )

    /**
     * Sends only the address id, with withdrawId null, and passes the DAO update as the block that
     * must succeed, so the cached favorite flag is cleared along with the remote call.
     */
    override fun removeWithdrawAddressFromFavorites(addressId: Long) = flowAndAddApiErrorTransformer(
        apiBlock = {
            remoteService.removeFavorite(
                FavoriteAddressRequest(
                    withdrawId = null,
                    withdrawAddressId = addressId
                )
            )
        },
        // API errors are passed on unchanged
        apiErrorTransformer = { },
        dbBlockThatMustSucceed = { localDao.removeFromFavorites(addressId) }
    )

    /**
     * Unlike the listing, currencyId and networkId are required here, while tag may be null.
     */
    override fun addNewWithdrawAddress(
        currencyId: Long,
        networkId: Long,
        address: String,
        tag: String?
    ) = flowAndAddApiErrorTransformer(
        apiBlock = {
            remoteService.addWithdrawAddress(
                NewWithdrawAddressRequest(
                    currencyId = currencyId,
                    networkId = networkId,
                    address = address,
                    tag = tag
                )
            )
        },
        // API errors are passed on unchanged
        apiErrorTransformer = { }
    )

    /**
     * Either id may be null, and both are forwarded unchanged in a single request, with no DAO
     * write.
     */
    override fun toggleAddingFavAddress(withdrawAddressId: Long?, withdrawId: Long?) =
        flowFromApi {
            remoteService.toggleFavorite(
                FavoriteAddressRequest(
                    withdrawId = withdrawId,
                    withdrawAddressId = withdrawAddressId
                )
            )
        }
}
