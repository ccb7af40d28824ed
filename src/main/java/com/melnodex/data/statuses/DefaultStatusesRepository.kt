/*
 * Fills a local status table from remote services and reads transaction types back from it as
 * filter items. loadStatuses runs five fetches in parallel on the IO dispatcher, picks one of two
 * remote services for each from the stored session state, and writes every result through the same
 * DAO. loadStatusUpdates turns the user's activation flags into an ActivationState kept in local
 * storage. getTransactionTypes hands the DAO and the primary remote service to NetworkBoundFlow,
 * which supplies the stored rows.
 */
package com.melnodex.data.statuses

import com.melnodex.data.remote.StatusesRemoteService
import com.melnodex.data.utils.NetworkBoundFlow
import status.ActivationState
import status.StatusRepository
import configs.AuthSession
import com.melnodex.data.utils.LanguageProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext
import storage.LocalStorage
import com.melnodex.data.local.dao.StatusDao
import com.melnodex.melnodex.models.FilterItem

class DefaultStatusesRepository(
    private val remoteService: StatusesRemoteService,
    private val secondaryRemoteService: StatusesRemoteService,
    private val localStorage: LocalStorage<String>,
    private val localDao: StatusDao,
    private val langProvider: LanguageProvider
) : StatusRepository {

    // The number passed to toEntities is the status type code stored with each entity.
    override suspend fun loadStatuses() {
        // coroutineScope makes this method return only after all five inserts finish; if one fetch
        // or insert throws, the scope cancels the others and the exception reaches the caller.
        coroutineScope {
            val order = async {
                withContext(Dispatchers.IO) {
                    localDao.insertAll(
                        if (AuthSession.from(localStorage).state == 1) secondaryRemoteService.fetchOrders().flatMap {
                            it.toEntities(2)
                        } else remoteService.fetchOrders().flatMap { it.toEntities(2) }
                    )
                }
            }
            val withdraw = async {
                withContext(Dispatchers.IO) {
                    localDao.insertAll(
                        if (AuthSession.from(localStorage).state == 1) secondaryRemoteService.fetchWithdraws().flatMap {
                            it.toEntities(1)
                        }
                        else remoteService.fetchWithdraws().flatMap { it.toEntities(1) }
                    )
                }
            }
            val ticketsStatus = async {
                withContext(Dispatchers.IO) {
                    localDao.insertAll(
                        if (AuthSession.from(localStorage).state == 1) secondaryRemoteService.fetchTickets().flatMap {
                            it.toEntities(
                                3
                            )
                        } else remoteService.fetchTickets().flatMap { it.toEntities(3) }
                    )
                }
            }
            val transactionTypes = async {
                withContext(Dispatchers.IO) {
                    localDao.insertAll(
                        if (AuthSession.from(localStorage).state == 1) secondaryRemoteService.fetchTransactionTypes().flatMap {
                            it.toEntities(
                                4
                            )
                        } else remoteService.fetchTransactionTypes().flatMap { it.toEntities(4) }
                    )
                }
            }
            val bankCards = async {
                withContext(Dispatchers.IO) {
                    localDao.insertAll(
                        if (AuthSession.from(localStorage).state == 1) secondaryRemoteService.fetchBankCards().flatMap {
                            it.toEntities(
                                5
                            )
                        } else remoteService.fetchBankCards().flatMap { it.toEntities(5) }
                    )
                }
            }
            // awaitAll suspends until every deferred completes and rethrows the first failure it
            // meets.
            awaitAll(order, withdraw, ticketsStatus, transactionTypes, bankCards)
        }
    }

    override suspend fun loadStatusUpdates() {
        // Any Exception from the fetch or from save is swallowed, so on failure the activation
        // state already in local storage is left as it was.
        try {
            // Only remoteService is queried here, whatever the session state; each flag maps to 1
            // or 0, so an active but unverified user gives ActivationState(1, 0).
            val activation = remoteService.fetchUserActivation().let {
                ActivationState(
                    if (it.isActive()) 1 else 0,
                    if (it.isVerified()) 1 else 0
                )
            }
            activation.save(localStorage)
        } catch (e: Exception) {
            // do nothing
        }
    }

    /**
     * Only remoteService is used here. Entities are saved with type code 4, matching
     * loadStatuses, and emitted items keep only entities whose languageId equals
     * langProvider.id.
     */
    override fun getTransactionTypes(): Flow<List<FilterItem>> {
        return NetworkBoundFlow.create(
            fetchFromLocal = { localDao.getAll() },
            fetchFromRemote = { remoteService.fetchTransactionTypes() },
            saveToLocal = { localDao.insertAll(it.flatMap { item -> item.toEntities(4) }) },
            manipulate = { entities ->
                entities.filter { e -> e.languageId == langProvider.id }
                    .map { FilterItem(it.id, it.name, it.key) }
            }
        )
    }

}
