/*
 * Serves a currency's deposit and withdraw networks, and per-network deposit and withdraw
 * description texts, as flows that join a local DAO cache with a remote fetch. Each public method
 * gives a bound-flow helper a DAO query, a remote call, a save step that writes fetched data into
 * the DAO, and a transformer to models. Each remote call reads the auth session from local storage
 * when it runs and picks the primary or secondary service by the session type. The deposit path
 * reads and deletes network rows flagged (1, 0), and the withdraw path rows flagged (0, 1).
 */
package com.melnodex.data.network

import com.melnodex.data.remote.RemoteService
import com.melnodex.data.remote.utils.ForgetPasswordResponse
import com.melnodex.data.utils.descriptionBoundFlow
import com.melnodex.data.utils.networkBoundFlow
import com.melnodex.data.utils.safeCall
import configs.AuthSession
import currency.CurrencyRepository
import config.AppConfig
import com.melnodex.data.utils.LanguageProvider
import storage.LocalStorage
import com.melnodex.data.local.dao.NetworksDao as NetworkDao
import com.melnodex.data.local.dao.NetworkDescriptionDao as TipsDao
import com.melnodex.data.local.entities.NetworkDescriptionEntity
import com.melnodex.data.local.entities.NetworkEntity
import com.melnodex.melnodex.models.NetworkDescription
import networks.NetworksRepository

class DefaultNetworksRepository(
    private val remoteService: RemoteService,
    private val secondaryRemoteService: RemoteService,
    private val currencyRepo: CurrencyRepository,
    private val localDao: NetworkDao,
    private val tipsDao: TipsDao,
    private val localStorage: LocalStorage<String>,
    private val languageIdProvider: LanguageProvider
) : NetworksRepository {

    /**
     * Uses the deposit cache and maps each entity with the current language id from the provider.
     */
    override fun getDepositNetworks(currencyId: Int) = depositNetworks(currencyId) { it.toNetwork(languageIdProvider.id) }

    /**
     * Shares the deposit cache with getDepositNetworks and differs only in the mapper, which
     * passes forDeposit = true.
     */
    override fun getAllNetworks(currencyId: Int) = depositNetworks(currencyId) { it.toNetwork(forDeposit = true) }

    /**
     * Generic over the mapper so both deposit getters share one cache, one fetch and one save rule
     * and differ only in their output model.
     */
    private fun <T> depositNetworks(currencyId: Int, mapper: (NetworkEntity) -> T) = networkBoundFlow(
        localQuery = { localDao.getNetworks(currencyId, 1, 0) },
        remoteCall = {
            when (AuthSession.fromStorage(localStorage).type != 1) {
                // Session type 1 goes to the secondary service and any other type to the primary
                // one; both send the same deposit = 1 query.
                true -> remoteService.getNetworks(currencyId, hashMapOf("deposit" to 1))
                else -> secondaryRemoteService.getNetworks(currencyId, hashMapOf("deposit" to 1))
            }

        },
        saveFetchResult = { result ->
            localDao.deleteNetworks(currencyId, 1, 0)
            localDao.insertNetworks(result.map {
                // Values of currency 2 are divided by ten when shown in toman
                it.toNetworkEntity(deposit = 1, withdraw = 0).copy(
                    withdrawFee = if (it.currencyId == 2L && AppConfig.isTomanActive()) it.withdrawFee / 10 else it.withdrawFee,
                    withdrawMin = if (it.currencyId == 2L && AppConfig.currencyName == "تومان") it.withdrawMin / 10 else it.withdrawMin,
                    depositMin = if (it.currencyId == 2L && AppConfig.currencyName == "تومان") it.depositMin / 10 else it.depositMin,
                )
            })
        },
        transformer = { networks -> networks.map(mapper) },
        // Cached networks without an update time trigger a currency refresh
        flushCondition = { fetchedData ->
            if (fetchedData.isNotEmpty() && fetchedData.first().updatedAt == null) {
                // Only the first cached row's updatedAt is checked, so an empty cache or a first
                // row with a time returns true without a refresh.
                currencyRepo.refreshCurrency(currencyId.toLong())
                false
            } else
                true
        }
    )

    /**
     * Caches texts by networkId with deposit flag 0; currencyId and typeId go only into the
     * request, not into the local query.
     */
    override fun getNetworkWithdrawDescription(currencyId: Int, networkId: Int, typeId: Int) =
        descriptionBoundFlow(localQuery = { tipsDao.getDescriptions(networkId, 0) },
            remoteCall = {
                when (AuthSession.fromStorage(localStorage).type != 1) {
                    // Both branches send the same three keys, so a response differs only by which
                    // service answers.
                    true -> remoteService.getNetworkDescriptions(
                        hashMapOf(
                            "currency_id" to currencyId,
                            "network_id" to networkId,
                            "type_id" to typeId
                        )
                    )
                    else -> secondaryRemoteService.getNetworkDescriptions(
                        hashMapOf(
                            "currency_id" to currencyId,
                            "network_id" to networkId,
                            "type_id" to typeId
                        )
                    )
                }
            },
            saveFetchResult = { descriptions ->
                tipsDao.insertDescriptions(descriptions.mapIndexed { index, description ->
                    NetworkDescriptionEntity(
                        networkId = networkId,
                        number = index,
                        text = description.text,
                        deposit = 0
                    )
                })
            },
            transformer = { descriptions ->
                descriptions.map { NetworkDescription(it.text!!) }
            })

    /**
     * Reads the withdraw cache and maps with the current language id, as getDepositNetworks does
     * for deposits.
     */
    override fun getWithdrawNetworks(currencyId: Int) = withdrawNetworks(currencyId) { it.toNetwork(languageIdProvider.id) }

    /**
     * Shares the withdraw cache with getWithdrawNetworks; its mapper passes forDeposit = false.
     */
    override fun getNetworks(currencyId: Int) = withdrawNetworks(currencyId) { it.toNetwork(forDeposit = false) }

    /**
     * Unlike the deposit helper, its save step converts entities without explicit flags and
     * applies no toman division to fees or minimums.
     */
    private fun <T> withdrawNetworks(currencyId: Int, mapper: (NetworkEntity) -> T) = networkBoundFlow(
        localQuery = { localDao.getNetworks(currencyId, 0, 1) },
        remoteCall = {
            when (AuthSession.fromStorage(localStorage).type != 1) {
                // Sends withdraw = 1 so the service returns withdraw networks, which the save step
                // stores after clearing the (0, 1) rows.
                true -> remoteService.getNetworks(currencyId, hashMapOf("withdraw" to 1))
                else -> secondaryRemoteService.getNetworks(currencyId, hashMapOf("withdraw" to 1))
            }
        },
        saveFetchResult = { result ->
            localDao.deleteNetworks(currencyId, 0, 1)
            localDao.insertNetworks(result.map { it.toNetworkEntity() })
        },
        transformer = { networks -> networks.map(mapper) },
        // Cached networks without an update time trigger a currency refresh
        flushCondition = { fetchedData ->
            if (fetchedData.isNotEmpty() && fetchedData.first().updatedAt == null) {
                // Same rule as the deposit path: the refresh is requested for currencyId as a Long
                // and the check returns false.
                currencyRepo.refreshCurrency(currencyId.toLong())
                false
            } else
                true
        }
    )

    /**
     * Same as the withdraw description flow except that the local query and saved rows use deposit
     * flag 1.
     */
    override fun getNetworkDepositDescription(currencyId: Int, networkId: Int, typeId: Int) =
        descriptionBoundFlow(localQuery = { tipsDao.getDescriptions(networkId, 1) },
            remoteCall = {
                when (AuthSession.fromStorage(localStorage).type != 1) {
                    true -> remoteService.getNetworkDescriptions(
                        hashMapOf(
                            "currency_id" to currencyId,
                            "network_id" to networkId,
                            "type_id" to typeId
                        )
                    )
                    else -> secondaryRemoteService.getNetworkDescriptions(
                        hashMapOf(
                            "currency_id" to currencyId,
                            "network_id" to networkId,
                            "type_id" to typeId
                        )
                    )
                }
            },
            saveFetchResult = { descriptions ->
                tipsDao.insertDescriptions(descriptions.mapIndexed { index, description ->
                    NetworkDescriptionEntity(
                        networkId = networkId,
                        number = index,
                        text = description.text,
                        deposit = 1
                    )
                })
            },
            transformer = { descriptions ->
                descriptions.map { NetworkDescription(it.text!!) }
            })

    /**
     * Pings the primary service only, whatever the session type; the ping's own result is
     * discarded.
     */
    override fun checkInternet() = safeCall {
        remoteService.ping()
        // The block's value on success is the ForgetPasswordResponse object, which safeCall then
        // wraps.
        ForgetPasswordResponse
    }
}
