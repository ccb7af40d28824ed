/*
 * Keeps a per-language list of currencies in a local DAO, refreshes it from one of two remote
 * services, and mirrors it in an in-memory cache. Every remote call uses secondaryRemoteService
 * when AuthSession.from(localStorage).type equals 1, and remoteService otherwise.
 * updateAllCurrencies and updateCurrency write fetched data to the DAO first, then rebuild or
 * patch the cache under cacheMutex. getAllCurrencies serves the cache when its language matches;
 * otherwise it streams DAO rows that refill the cache. The Resource-returning getters pass local,
 * remote, save and mapping lambdas to NetworkBoundFlow.
 */
package com.melnodex.data.currency

import com.melnodex.data.remote.CurrencyService
import com.melnodex.data.utils.NetworkBoundFlow
import com.melnodex.data.utils.toCurrency
import com.melnodex.melnodex.models.Currency
import configs.AuthSession
import currency.CurrencyRepository
import com.melnodex.data.utils.LanguageProvider
import java.math.BigDecimal
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import storage.LocalStorage
import com.melnodex.data.local.dao.CurrencyDao
import com.melnodex.data.local.entities.CurrencyEntity
import com.melnodex.data.local.entities.RelatedPairsEntity
import com.melnodex.melnodex.models.CurrencyNetwork
import com.melnodex.melnodex.models.RelatedPairs
import resource.Resource

class DefaultCurrencyRepository(
    val remoteService: CurrencyService,
    val secondaryRemoteService: CurrencyService,
    private val localStorage: LocalStorage<String>,
    val localDao: CurrencyDao,
    val langProvider: LanguageProvider,
) : CurrencyRepository {

    /**
     * Holds the language id the list was built for, together with the list. It is null until the
     * first load or refresh, and it counts as a miss whenever the current language id differs.
     */
    private var cachedCurrencies: Pair<String, List<Currency>>? = null

    /**
     * Serializes the writes to cachedCurrencies from the DAO flow collector and from the two
     * update methods.
     */
    private val cacheMutex = Mutex()

    override fun getAllCurrencies(): Flow<List<Currency>> {
        val currentLanguageId = langProvider.id

        // When the cached language equals langProvider.id, the caller gets a flow that emits the
        // cached list once and completes, so later DAO changes are not seen through it.
        return if (cachedCurrencies?.first == currentLanguageId) {
            flow { emit(cachedCurrencies!!.second) }
        } else {
            // On a miss, each DAO emission is mapped and stored as the new cache, and the upstream
            // work runs on Dispatchers.IO.
            localDao.getCurrenciesFlow(currentLanguageId)
                .map { entities -> entities.map { it.toCurrency(langProvider.id) } }
                .onEach {
                    cacheMutex.withLock { cachedCurrencies = Pair(currentLanguageId, it) }
                }.flowOn(Dispatchers.IO)
        }
    }

    /**
     * A null set refreshes every currency the service returns. An empty set returns before any
     * network call. Otherwise only currencies whose id is in the set are written, so {3, 7} stores
     * at most those two ids.
     */
    override suspend fun updateAllCurrencies(requiredIds: Set<Long>?) {
        try {
            withContext(Dispatchers.IO) {
                if (requiredIds?.isEmpty() == true) return@withContext

                // Type 1 selects the secondary service; every other type value selects the primary
                // one.
                var currencies = if (AuthSession.from(localStorage).type != 1) {
                    remoteService.getAllCurrencies()
                } else {
                    secondaryRemoteService.getAllCurrencies()
                }

                requiredIds?.let { ids ->
                    currencies = currencies.filter { it.id in ids }
                }

                localDao.insertCurrencies(currencies.map { it.toEntity() })

                val currentLanguageId = langProvider.id
                // The cache is rebuilt from every stored row for the current language, not only
                // the filtered ones, so a partial refresh still leaves a complete list.
                cacheMutex.withLock {
                    cachedCurrencies = Pair(
                        currentLanguageId,
                        localDao.getCurrencyEntities(currentLanguageId)
                            .map { it.toCurrency(langProvider.id) }
                    )
                }
            }
        } catch (e: Exception) {
            // Refresh failures are ignored.
        }
    }

    /**
     * loadCurrencies and syncCurrencies both run a full refresh, so any error they hit is
     * swallowed the same way.
     */
    override suspend fun loadCurrencies() = updateAllCurrencies(null)

    override suspend fun syncCurrencies() = updateAllCurrencies(null)

    /**
     * Nothing here catches exceptions, unlike updateAllCurrencies. A failed fetch or insert
     * reaches the caller before the cache is touched.
     */
    override suspend fun updateCurrency(requiredId: Long) {
        withContext(Dispatchers.IO) {
            val currency = if (AuthSession.from(localStorage).type != 1) {
                remoteService.getCurrencyById(requiredId)
            } else {
                secondaryRemoteService.getCurrencyById(requiredId)
            }.toEntity()

            localDao.insertCurrency(currency)

            // The cache is patched only if it already exists. A currency absent from the cached
            // list is not added, and a present one is reread from the DAO so it matches the stored
            // row.
            cacheMutex.withLock { cachedCurrencies?.let {
                val currencies = it.second.toMutableList()
                val indexOfCurrency = currencies.indexOfFirst { it.id == requiredId }
                if (indexOfCurrency >= 0) {
                    currencies[indexOfCurrency] = localDao.getCurrencyEntity(
                        id = requiredId,
                        languageId = langProvider.id,
                    ).toCurrency(langProvider.id)
                }

                // The stored language id is carried over unchanged, while the list is replaced
                // with the patched copy.
                cachedCurrencies = Pair(cachedCurrencies!!.first, currencies)
            } }
        }
    }

    /**
     * Related pairs are kept per currency id. The remote side fetches the whole currency, but only
     * its relatedPairs.pairs are saved.
     */
    override fun getRelatedPairs(currencyId: Long): Flow<Resource<RelatedPairs>> {
        return NetworkBoundFlow.createWithValidation(
            localProvider = {
                localDao.getRelatedPairsFlow(id = currencyId)
            },
            remoteProvider = {
                if (AuthSession.from(localStorage).type != 1) {
                    remoteService.getCurrencyById(currencyId)
                } else {
                    secondaryRemoteService.getCurrencyById(currencyId)
                }
            },
            saveRemoteData = {
                localDao.insertRelatedPairs(
                    listOf(
                        RelatedPairsEntity(
                            currencyId = currencyId,
                            pairs = it.relatedPairs.pairs,
                        ),
                    ),
                )
            },
            mapLocal = {
                RelatedPairs(it.pairs)
            },
            validateResponse = {
                it != null
            },
        )
    }

    /**
     * Reads one stored row for the fixed language id "en" straight from the DAO, bypassing
     * langProvider and the in-memory cache.
     */
    override fun getCurrencyEnglish(currencyId: Long) =
        localDao.getCurrencyEntity(id = currencyId, languageId = "en")

    /**
     * Follows the same NetworkBoundFlow pattern as getRelatedPairs, but saves the whole fetched
     * currency and reads it back in the current language.
     */
    override fun getCurrency(currencyId: Long): Flow<Resource<Currency>> {
        return NetworkBoundFlow.createWithValidation(
            localProvider = {
                localDao.getCurrencyFlow(
                    id = currencyId,
                    languageId = langProvider.id
                )
            },
            remoteProvider = {
                if (AuthSession.from(localStorage).type != 1) {
                    remoteService.getCurrencyById(currencyId)
                } else {
                    secondaryRemoteService.getCurrencyById(currencyId)
                }
            },
            saveRemoteData = {
                localDao.insertCurrency(it.toEntity())
            },
            mapLocal = {
                it.toCurrency(langProvider.id)
            },
            validateResponse = {
                it != null
            },
        )
    }

    /**
     * Reads one stored row for the fixed language id "fa" straight from the DAO, bypassing
     * langProvider and the in-memory cache.
     */
    override fun getCurrencyPersian(currencyId: Long): CurrencyEntity =
        localDao.getCurrencyEntity(id = currencyId, languageId = "fa")

    /**
     * Uses NetworkBoundFlow.create, so no validateResponse lambda is given, and every fetched
     * currency is saved.
     */
    override fun getCurrenciesList(): Flow<Resource<List<Currency>>> {
        return NetworkBoundFlow.create(
            localProvider = {
                localDao.getCurrenciesFlow(
                    languageId = langProvider.id
                )
            },
            remoteProvider = {
                if (AuthSession.from(localStorage).type != 1) {
                    remoteService.getAllCurrencies()
                } else {
                    secondaryRemoteService.getAllCurrencies()
                }
            },
            saveRemoteData = {
                localDao.insertCurrencies(it.map { it.toEntity() })
            },
            mapLocal = {
                it.map { it.toCurrency(langProvider.id) }.toList()
            }
        )
    }

    /**
     * The remote and save lambdas are empty, so results come only from rows already in the DAO.
     */
    override fun getCurrencyWithNetworkLocal(): Flow<Resource<List<CurrencyNetwork>>> {
        return NetworkBoundFlow.create(
            localProvider = {
                localDao.getCurrencyWithNetworkFlow(
                    languageId = langProvider.id
                )
            },
            remoteProvider = { },
            saveRemoteData = { },
            mapLocal = {
                it.map {
                    // A null address becomes an empty string, a null withdrawNetwork becomes
                    // BigDecimal.ZERO, and the mapped list is then sorted by CurrencyNetwork.id.
                    CurrencyNetwork(
                        currencyId = it.currency.id,
                        address = it.address ?: "",
                        fee = it.withdrawNetwork ?: BigDecimal.ZERO,
                        name = it.name,
                        symbol = it.currency.symbol
                    )
                }.sortedBy { it.id }
            }
        )
    }
}
