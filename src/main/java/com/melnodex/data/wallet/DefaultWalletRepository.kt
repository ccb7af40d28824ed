/*
 * Implements WalletRepository by joining the wallet and address DAOs, a string key-value store and
 * two WalletApi instances into flows of Resource and PagingData. Cached reads go through the
 * networkBound helpers. Each one pairs a DAO observer with a network call, a save step that writes
 * the response back to the database, and a mapper to models. The paged lists first clear their
 * table, then page from a local query that network pages fill. One-shot actions go through
 * apiRequest or apiRequestMapped, and several network calls run only when the feature flag read
 * from localStorage equals 1. Summary lists are also rebroadcast through a shared flow that
 * getResponse and mainErrors expose.
 */
package com.melnodex.data.wallet

import androidx.paging.PagingData
import androidx.paging.map
import androidx.sqlite.db.SimpleSQLiteQuery
import com.melnodex.data.remote.TrendsService
import com.melnodex.data.remote.WalletApi
import com.melnodex.data.remote.utils.EmptyResponse
import com.melnodex.data.local.dao.WalletDao
import com.melnodex.data.utils.apiRequest
import com.melnodex.data.utils.apiRequestMapped
import com.melnodex.data.utils.indexedPagingSource
import com.melnodex.data.utils.networkBound
import com.melnodex.data.utils.networkBoundList
import com.melnodex.data.utils.networkBoundSingle
import com.melnodex.data.utils.pagingSource
import configs.FeatureFlags
import configs.ConfigsRepository
import currency.CurrencyRepository
import com.melnodex.data.utils.AppProvider
import com.melnodex.data.utils.LanguageProvider
import wallet.WalletRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.take
import com.melnodex.melnodex.models.CurrencyPairShort
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import storage.LocalStorage
import com.melnodex.data.local.dao.AddressDao
import com.melnodex.data.local.entities.WalletItemUpdate as AvailableUpdate
import com.melnodex.melnodex.models.CurrencyAlertResult
import com.melnodex.data.local.entities.CurrencyEntity
import com.melnodex.data.local.entities.WalletItemUpsert as InOrderUpdate
import com.melnodex.data.local.entities.AddressEntity as NetworkAddressEntity
import com.melnodex.data.local.entities.SearchHistoryEntity
import com.melnodex.data.local.entities.JibitEntity as UserJibitEntity
import com.melnodex.data.local.entities.WalletItemShort as WalletItemShortEntity
import com.melnodex.data.local.entities.WalletSummary as WalletSummaryEntity
import com.melnodex.data.local.entities.WithdrawalFeeEntity as WithdrawalFeeUpdate
import com.melnodex.melnodex.models.DepositItem
import com.melnodex.melnodex.models.NetworkAddress
import com.melnodex.melnodex.models.SearchHistoryItem
import com.melnodex.melnodex.models.TransactionItem
import com.melnodex.melnodex.models.WalletItem
import com.melnodex.melnodex.models.WalletItemShort
import com.melnodex.melnodex.models.WalletSummaryFull
import com.melnodex.melnodex.models.WithdrawalDetails
import com.melnodex.data.utils.WalletMappers
import resource.Resource
import com.melnodex.data.remote.dtos.CreateAddressRequest
import com.melnodex.data.remote.dtos.DepositFilterRequest
import com.melnodex.data.remote.dtos.JibitRequest
import com.melnodex.data.remote.dtos.NetworkAddressesRequest
import com.melnodex.data.remote.dtos.SendCodeRequest
import com.melnodex.data.remote.dtos.TransactionFilterRequest
import com.melnodex.data.remote.dtos.VerifyRequest
import com.melnodex.data.remote.dtos.WithdrawRequest
import java.math.BigDecimal

/**
 * Two LocalStorage<String> instances are injected. localStorage is only read for the feature flag
 * that gates network calls. localKV holds the cached trend id and the wallet keys that clear()
 * removes. remoteService serves most calls, while notMelnodexTypeRemoteService is used only by the
 * two nav detail methods.
 */
class DefaultWalletRepository(
    private val localStorage: LocalStorage<String>,
    private val remoteService: WalletApi,
    private val notMelnodexTypeRemoteService: WalletApi,
    private val localDao: WalletDao,
    private val addDao: AddressDao,
    private val localKV: LocalStorage<String>,
    private val currencyRepo: CurrencyRepository,
    private val configsRepo: ConfigsRepository,
    private val langProvider: LanguageProvider,
    private val trendsService: TrendsService,
    private val appIdProvider: AppProvider
) : WalletRepository {

    /**
     * Emits the full summary of whichever currency the trends service names. It switches to the
     * new currency whenever the stored trend id changes.
     */
    override suspend fun getTrendCurrencies(): Flow<WalletSummaryFull>? {
        return try {
            // Resources whose data is null are dropped, including a stored value that does not
            // parse as a Long, so collectors only see concrete summaries. flatMapLatest cancels
            // the previous id's summary subscription when a new id arrives.
            getTrendId()
                .filter { it.data != null }
                .flatMapConcat { flowOf(it.data!!) }
                .flatMapLatest { getSummaryWalletItemFull(currencyId = it) }
                .filter { it.data != null }
                .map { it.data!! }
        } catch (e: Exception) {
            // The try only surrounds building the chain. An exception thrown later, while the flow
            // is collected, reaches the collector instead of producing null.
            null
        }
    }

    /**
     * The id is cached as a string under KEY_TREND_CURRENCY and parsed back with toLongOrNull. For
     * example, "42" maps to 42, and a missing or non-numeric value maps to null. shouldFetch
     * answers true for any cached value.
     */
    private suspend fun getTrendId(): Flow<Resource<Long>> = networkBoundSingle(
        loadFromDb = { localKV.observe(key = KEY_TREND_CURRENCY, clazz = String::class.java) },
        networkCall = { trendsService.getTrendCurrencyId() },
        saveCallResult = { localKV.put(key = KEY_TREND_CURRENCY, value = it.toString()) },
        mapper = { it?.toLongOrNull() },
        shouldFetch = { true }
    )

    /**
     * The flag is read once, when this method is called, not when the returned flow is collected.
     * A flag change therefore only affects flows obtained afterwards.
     */
    override fun getWalletItemsShort(): Flow<Resource<List<WalletItemShort>>> =
        when (FeatureFlags.fromStorage(localStorage).value) {
            1 -> getSummaryWalletItems()
            else -> flow {
                emit(Resource.Loading<List<WalletItemShort>>())
                val currencies = currencyRepo.getCurrencies(langProvider.id)
                emit(Resource.Success(data = currencies.map { WalletMappers.toEmptyWalletItemShort(it) }))
            }.catch {
                emit(Resource.Error<List<WalletItemShort>>(it))
            }
        }

    override fun getSummaryWalletItemFullFromDatabase(
        currencyId: Long
    ): Flow<Resource<WalletSummaryFull>> {
        // The explicit type arguments make the stream a Flow<Resource<WalletSummaryFull>>, so
        // catch can emit an Error of the same type. A null row fails at the !! and, being upstream
        // of catch, ends the flow with an Error.
        return localDao.observeItemDetail(currencyId, langProvider.id)
            .map<_, Resource<WalletSummaryFull>> { dbWallet -> Resource.Success(WalletMappers.toWalletSummaryFull(dbWallet!!, langProvider.id)) }
            .catch { emit(Resource.Error(it)) }
    }

    /**
     * Not an interface override; getTrendCurrencies uses it. The network call yields null unless
     * the flag is 1, and saveCallResult skips null, so with the flag off nothing is written.
     * shouldFetch is false when there is no cached row. It is also false when the row's currency
     * is missing, in which case filterWalletItemAndUpdateIfNeeded first asks for a currency
     * refresh.
     */
    fun getSummaryWalletItemFull(currencyId: Long): Flow<Resource<WalletSummaryFull>> = networkBoundSingle(
        loadFromDb = { localDao.observeItemDetail(currencyId, langProvider.id) },
        networkCall = {
            when (FeatureFlags.fromStorage(localStorage).value) {
                1 -> remoteService.getWalletItemFull(currencyId)
                else -> null
            }
        },
        saveCallResult = {
            if (it != null) {
                // Only the currency id and amount of the full response are persisted.
                localDao.insertWalletSummary(WalletSummaryEntity(it.currencyId, it.amount))
            }
        },
        mapper = { WalletMappers.toWalletSummaryFull(it, langProvider.id) },
        shouldFetch = { record ->
            record != null && filterWalletItemAndUpdateIfNeeded(record.currency, record.item.currencyId)
        },
        cacheDuration = configsRepo.config.cacheDuration
    )

    override fun getDeposits(
        scope: CoroutineScope,
        currencyIds: List<Long>,
        isConfirmed: Boolean?
    ): Flow<PagingData<DepositItem>> {
        // The table is cleared on a separate IO coroutine in the caller's scope. The paging source
        // below is built without waiting for that clear.
        scope.launch(Dispatchers.IO) { localDao.clearDeposits() }
        // The WHERE clause is built from the filters. With isConfirmed = true and currencyIds =
        // [3, 7] it reads "item.confirm = 1 AND currencyId IN (3, 7)". With a null isConfirmed and
        // an empty list it reduces to "1", matching every row. Rows are upserted at (page - 1) *
        // pageSize, so page 3 with size 20 starts at offset 40, and the same filters go to the
        // DAO.
        return indexedPagingSource(
            localSource = {
                val sql = "SELECT item.*, c.id AS c_id, c.symbol AS c_symbol, c.show_precision AS c_show_precision, c.icon_url AS c_icon_url, c.rial_related_pair AS c_rial_related_pair FROM deposit_item AS item  LEFT JOIN (SELECT * FROM currency) AS c ON item.currencyId = c.id\n                       WHERE " +
                    (if (isConfirmed == null) "" else "item.confirm  = ${if (isConfirmed) 1 else 0} AND") +
                    " " +
                    (if (currencyIds.isEmpty()) "1" else "currencyId IN (${currencyIds.joinToString()})") +
                    "\n                       ORDER BY createdAt DESC\n                    "
                localDao.pageDeposits(SimpleSQLiteQuery(sql))
            },
            getFromNetwork = { page, pageSize ->
                when (FeatureFlags.fromStorage(localStorage).value) {
                    // For any flag value other than 1, the when yields null and the !! throws
                    // inside the network loader.
                    1 -> remoteService.getDeposits(DepositFilterRequest(pageSize, page, currencyIds, isConfirmed))
                    else -> null
                }!!
            },
            onCallResult = { data, page, pageSize ->
                localDao.upsertAll(
                    data.map { WalletMappers.toDepositEntity(it) },
                    (page - 1) * pageSize,
                    pageSize,
                    currencyIds,
                    isConfirmed
                )
            },
            transform = { data -> data.map { WalletMappers.toDepositItem(it, langProvider.id) } }
        )
    }

    /**
     * Same clear-then-page pattern as the deposit list. A null currencyId is passed unchanged to
     * the DAO and the API.
     */
    override fun getWithdraws(scope: CoroutineScope, currencyId: Long?): Flow<PagingData<WithdrawalDetails>> {
        scope.launch(Dispatchers.IO) { localDao.clearWithdraws() }
        // Unlike deposits, fetched withdrawals are simply inserted; no offset or filter is handed
        // to the DAO.
        return pagingSource(
            localSource = { localDao.pageWithdraws(currencyId, langProvider.id) },
            getFromNetwork = { page, pageSize ->
                when (FeatureFlags.fromStorage(localStorage).value) {
                    1 -> remoteService.getWithdrawHistory(page, pageSize, currencyId)
                    else -> null
                }!!
            },
            onCallResult = { data ->
                localDao.insertWithdraws(data.map { WalletMappers.toWithdrawEntity(it) })
            },
            transform = { data -> data.map { WalletMappers.toWithdrawalDetails(it, langProvider.id) } }
        )
    }

    // Refreshes the currency and reports false when it is missing locally.
    suspend fun filterWalletItemAndUpdateIfNeeded(currency: CurrencyEntity?, currencyId: Long): Boolean {
        // The result serves as the shouldFetch answer of getSummaryWalletItemFull. True means the
        // record already has its currency and may be fetched.
        if (currency == null) {
            currencyRepo.refreshCurrency(currencyId)
            return false
        }
        return true
    }

    /**
     * Loads one fixed window of transactions, page 0 with size 100, and keeps only the response's
     * data list. A null currencyIds becomes an empty list for both the DAO and the request. This
     * call is not gated by the feature flag.
     */
    override fun getTransactions(scope: CoroutineScope, currencyIds: List<Long>?, typeIds: List<Int>) =
        networkBound(
            loadFromDb = { localDao.observeTransactions(typeIds, currencyIds.orEmpty(), langProvider.id) },
            networkCall = {
                remoteService.getTransactions(
                    TransactionFilterRequest(0, 100, typeIds, currencyIds.orEmpty())
                ).data
            },
            saveCallResult = { localDao.insertTransactions(it.map { item -> WalletMappers.toTransactionEntity(item) }) },
            mapper = { items -> items.map { WalletMappers.toTransactionItem(it, langProvider.id) } },
            cacheDuration = configsRepo.config.cacheDuration
        )

    override fun getTransactionPagingSource(
        scope: CoroutineScope,
        currencyIds: List<Long>,
        typeIds: List<Int>
    ): Flow<PagingData<TransactionItem>> {
        scope.launch(Dispatchers.IO) { localDao.clearTransactions() }
        // The language id is inserted into the join as a quoted literal, such as 'en', so type
        // titles follow the current language. Each empty filter becomes "1": with typeIds = [2]
        // and no currencies, the clause reads "typeId IN (2) AND 1". onRefresh empties the table,
        // so a refresh starts from an empty cache.
        return pagingSource(
            localSource = {
                val languageId = langProvider.id
                val sql = "SELECT item.*, type.title AS 'typeTitle' FROM transaction_item AS item LEFT JOIN status AS type ON item.typeId = type.id AND type.lang = :languageId AND type.type = 4"
                    .replace(":languageId", "'$languageId'") +
                    "\n                       WHERE " +
                    (if (typeIds.isEmpty()) "1" else "typeId IN (${typeIds.joinToString()})") +
                    " AND \n                                " +
                    (if (currencyIds.isNotEmpty()) "currencyId IN (${currencyIds.joinToString()})" else "1") +
                    "\n                       ORDER BY createdAt DESC\n                    "
                localDao.pageTransactions(SimpleSQLiteQuery(sql))
            },
            getFromNetwork = { page, pageSize ->
                when (FeatureFlags.fromStorage(localStorage).value) {
                    1 -> remoteService.getTransactions(TransactionFilterRequest(page, pageSize, typeIds, currencyIds))
                    else -> null
                }!!
            },
            onRefresh = { _, _, _ -> localDao.clearTransactions() },
            onCallResult = { data ->
                localDao.insertTransactions(data.map { WalletMappers.toTransactionEntity(it) })
            },
            transform = { data -> data.map { WalletMappers.toTransactionItem(it, langProvider.id) } }
        )
    }

    /**
     * Any null reaching saveCallResult or mapper is treated as zero. With the flag off, the
     * network call itself yields null.
     */
    override fun getAvailable(currencyId: Long) = networkBound(
        loadFromDb = { localDao.observeAvailable(currencyId) },
        networkCall = {
            when (FeatureFlags.fromStorage(localStorage).value) {
                1 -> remoteService.getAvailable(currencyId)
                else -> null
            }
        },
        saveCallResult = { localDao.updateItem(AvailableUpdate(currencyId, it ?: BigDecimal.ZERO)) },
        mapper = { it ?: BigDecimal.ZERO },
        cacheDuration = configsRepo.config.cacheDuration
    )

    /**
     * Mirrors getAvailable for the in-order amount. It writes through insertOrUpdate with an
     * InOrderUpdate instead of updateItem.
     */
    override fun getInOrder(currencyId: Long) = networkBound(
        loadFromDb = { localDao.observeInOrder(currencyId) },
        networkCall = {
            when (FeatureFlags.fromStorage(localStorage).value) {
                1 -> remoteService.getInOrder(currencyId)
                else -> null
            }
        },
        saveCallResult = { localDao.insertOrUpdate(InOrderUpdate(currencyId, it ?: BigDecimal.ZERO)) },
        mapper = { it ?: BigDecimal.ZERO },
        cacheDuration = configsRepo.config.cacheDuration
    )

    /**
     * No cacheDuration is passed, and shouldFetch answers true for any cached state. The fee
     * response is stored as it is, and the mapper returns the cached value unchanged.
     */
    override fun getWithdrawalFee(currencyId: Long) = networkBoundSingle(
        loadFromDb = { localDao.observeWithdrawalFee(currencyId) },
        networkCall = { remoteService.getWithdrawalFee(currencyId) },
        saveCallResult = {
            localDao.updateWithdrawalFee(
                WithdrawalFeeUpdate(
                    currencyId,
                    it
                )
            )
        },
        mapper = { it },
        shouldFetch = { true }
    )

    /**
     * When a cached withdrawal exists but its joined currency is missing, the currency is
     * refreshed and the fetch is skipped. With no cached row, or a complete one, the item is
     * fetched. The empty onFetchFailed ignores fetch failures.
     */
    override fun getWithdrawItem(itemId: Long) = networkBoundSingle(
        loadFromDb = { localDao.observeWithdraw(itemId, langProvider.id) },
        networkCall = { remoteService.getWithdrawItem(itemId) },
        saveCallResult = { localDao.insertWithdraws(listOf(WalletMappers.toWithdrawEntity(it))) },
        mapper = { WalletMappers.toWithdrawalDetails(it, langProvider.id) },
        onFetchFailed = { },
        shouldFetch = { record ->
            if (record != null && record.currency == null) {
                currencyRepo.refreshCurrency(record.withdraw.currencyId)
                false
            } else {
                true
            }
        },
        cacheDuration = configsRepo.config.cacheDuration
    )

    /**
     * Same shouldFetch rule as getWithdrawItem, applied to a deposit and its currency.
     */
    override fun getDepositItem(itemId: Long) = networkBoundSingle(
        loadFromDb = { localDao.observeDeposit(itemId, langProvider.id) },
        networkCall = { remoteService.getDepositItem(itemId) },
        saveCallResult = { localDao.insertDeposits(listOf(WalletMappers.toDepositEntity(it))) },
        mapper = { WalletMappers.toDepositItem(it, langProvider.id) },
        onFetchFailed = { },
        shouldFetch = { record ->
            if (record != null && record.currency == null) {
                currencyRepo.refreshCurrency(record.deposit.currencyId)
                false
            } else {
                true
            }
        },
        cacheDuration = configsRepo.config.cacheDuration
    )

    /**
     * With the flag off, no request is made and EmptyResponse is handed to apiRequest as the
     * result.
     */
    override fun refreshFunds() = apiRequest {
        when (FeatureFlags.fromStorage(localStorage).value) {
            1 -> remoteService.refreshFunds()
            else -> EmptyResponse
        }
    }

    override fun cancelWithdraw(itemId: Long) = apiRequest {
        remoteService.cancelWithdraw(itemId = itemId)
    }

    override fun getCurrency(currencyId: Long) = currencyRepo.getCurrency(currencyId)

    override fun refreshDeposits(currencyId: Long) = apiRequest {
        remoteService.refreshDeposits(currencyId = currencyId)
    }

    /**
     * code is sent as the SMS code; gaCode may be null and is passed along as it is.
     */
    override fun verifyWithdraw(
        withdrawId: Long,
        code: Int,
        gaCode: String?
    ) = apiRequest {
        remoteService.verifyWithdraw(
            withdrawId = withdrawId,
            request = VerifyRequest(smsCode = code, gaCode = gaCode)
        )
    }

    /**
     * The needSms argument is sent as isPlanBased. The app id is read from appIdProvider each time
     * the call runs.
     */
    override fun submitWithdrawWithoutSms(
        currencyId: Long,
        amount: BigDecimal,
        address: String,
        tag: String?,
        networkId: Int,
        needSms: Boolean
    ) = apiRequestMapped(
        apiCall = {
            remoteService.submitWithdraw(
                currencyId = currencyId,
                isPlanBased = needSms,
                request = WithdrawRequest(
                    amount = amount,
                    walletAddress = address,
                    networkId = networkId,
                    addressTag = tag,
                    appId = appIdProvider.id
                )
            )
        },
        mapper = WalletMappers::toWithdrawResult
    )

    /**
     * Keyed by the same withdrawId that verifyWithdraw takes; the app id travels with the code
     * request.
     */
    override fun sendWithdrawCode(withdrawId: Long) = apiRequestMapped(
        apiCall = {
            remoteService.sendWithdrawCode(
                withdrawId = withdrawId,
                request = SendCodeRequest(appId = appIdProvider.id)
            )
        },
        mapper = WalletMappers::toVerificationStatus
    )

    override fun createAddress(currencyId: Long) = apiRequest {
        remoteService.createAddress(request = CreateAddressRequest(currencyId = currencyId))
    }

    /**
     * Each response field is copied positionally into UserJibitEntity, so the argument order must
     * follow that constructor's parameter order. No cacheDuration is passed here.
     */
    override fun getUserJibitList() = networkBound(
        loadFromDb = { localDao.observeUserJibits() },
        networkCall = { remoteService.getUserJibitList() },
        saveCallResult = {
            localDao.insertUserJibits(
                it.map { item ->
                    UserJibitEntity(
                        item.userIban,
                        item.registryStatus,
                        item.failReason,
                        item.destinationIban,
                        item.destinationDepositNumber,
                        item.payId,
                        item.userToken
                    )
                }
            )
        },
        mapper = { items -> items.map { WalletMappers.toUserJibit(it) } }
    )

    override fun createJibit(
        userFullName: String,
        userIban: String,
        userMobile: String,
        userCardNumber: String
    ) = apiRequestMapped(
        apiCall = {
            remoteService.createJibit(
                request = JibitRequest(
                    fullName = userFullName,
                    iban = userIban,
                    mobileNumber = userMobile,
                    cardNumber = userCardNumber
                )
            )
        },
        mapper = { it }
    )

    /**
     * toPlainString keeps the amount free of exponent notation: a BigDecimal of 1E+3 is sent as
     * "1000", not "1E+3". cardId may be null.
     */
    override fun requestDepositRialPaymentUrl(amount: BigDecimal, cardId: Long?) =
        apiRequestMapped(
            apiCall = {
                remoteService.requestDepositRialPaymentUrl(
                    amount.toPlainString(),
                    cardId,
                    "KOTLIN"
                )
            },
            mapper = { it }
        )

    /**
     * Only asks the server to update; no local row is written here.
     */
    override fun updateAvailable(currencyId: Long) = apiRequest {
        remoteService.updateAvailable(currencyId)
    }

    /**
     * clearWalletSummary runs each time the database source is built, before observeItemsByName is
     * returned. The mapper drops rows without a joined currency and sorts by totalInRial
     * descending, so totals of 500 and 2000 appear as 2000, then 500. shouldFetch is a plain true
     * here, not a lambda.
     */
    override fun getSummaryWalletItems() =
        networkBoundList(
            loadFromDb = {
                localDao.clearWalletSummary()
                localDao.observeItemsByName(langProvider.id)
            },
            networkCall = { remoteService.getWalletSummaries() },
            saveCallResult = { response ->
                val mappedData = response.map {
                    // Only the currency id and amount of each summary are kept.
                    WalletItemShortEntity(it.currencyId, it.amount)
                }
                localDao.insertAllShort(mappedData)
            },
            mapper = { data ->
                data.asSequence()
                    .filter { it.currency != null }
                    .map { WalletMappers.toWalletItemShort(it, langProvider.id) }
                    .sortedByDescending { it.totalInRial }
                    .toList()
            },
            cacheDuration = configsRepo.config.cacheDuration,
            shouldFetch = true
        )

    override suspend fun getSearchHistory(): Flow<List<SearchHistoryItem>> =
        localDao.observeSearchHistory().map { items ->
            items.map { WalletMappers.toSearchHistoryItem(it, langProvider.id) }
        }

    /**
     * Null fields are stored as empty strings, and the entry is stamped with the current time in
     * milliseconds.
     */
    override suspend fun addSearchHistory(currencyId: Long, symbol: String?, name: String?, iconUrl: String?) {
        localDao.insertSearchHistory(
            SearchHistoryEntity(currencyId, symbol.orEmpty(), name.orEmpty(), iconUrl.orEmpty(), System.currentTimeMillis())
        )
        // Trimming runs after the insert, so the new entry is counted when the history is cut
        // down.
        localDao.trimSearchHistory()
    }

    override suspend fun clearSearchHistory() {
        localDao.clearSearchHistory()
    }

    /**
     * Emits Loading, performs the conversion, then emits Success; any failure becomes an Error.
     * Because flowOn comes after catch, both the request and the error emission run on
     * Dispatchers.IO.
     */
    override fun convertSmallFunds(selectedIds: List<Long>): Flow<Resource<Unit>> =
        flow {
            emit(Resource.Loading<Unit>())
            remoteService.convertSmallFunds(selectedIds)
            emit(Resource.Success(Unit))
        }.catch {
            emit(Resource.Error<Unit>(it))
        }.flowOn(Dispatchers.IO)

    override fun getNavDetail(currencyId: Long) = apiRequestMapped(
        apiCall = { notMelnodexTypeRemoteService.getNavDetail(currencyId = currencyId) },
        mapper = { WalletMappers.toNavDetail(it, langProvider.id) }
    )

    /**
     * Each entry of response.data goes through the same toNavDetail mapper as getNavDetail.
     */
    override fun getNavDetailHistory(currencyId: Long) = apiRequestMapped(
        apiCall = { notMelnodexTypeRemoteService.getNavDetailHistory(currencyId = currencyId) },
        mapper = { response -> response.data.map { WalletMappers.toNavDetail(it, langProvider.id) } }
    )

    /**
     * Goes straight to the network with no cache; a null amount becomes zero.
     */
    override fun getAvailableRemote(currencyId: Long) = apiRequestMapped(
        apiCall = { remoteService.getAvailable(currencyId) },
        mapper = { it ?: BigDecimal.ZERO }
    )

    /**
     * Removes the three wallet keys from localKV. KEY_TREND_CURRENCY is not removed, so the cached
     * trend id is kept. It then empties the wallet tables and the saved addresses.
     */
    override fun clear() {
        localKV.remove(key = KEY_TOTAL_RIAL_EQUIVALENT)
        localKV.remove(key = KEY_TOTAL_DOLLAR_EQUIVALENT)
        localKV.remove(key = KEY_SMALL_FUNDS)

        localDao.apply {
            clearWalletSummary()
            clearWithdraws()
            clearDeposits()
            // clearTransactions is wrapped in runBlocking, which blocks the calling thread until
            // it completes. The other clears are called directly.
            runBlocking { clearTransactions() }
            clearUserJibits()
        }
        addDao.clearAddresses()
    }

    override fun getNetworkAddresses(networkId: Int) = networkBound(
        loadFromDb = { addDao.observeAddresses(networkId) },
        networkCall = {
            remoteService.getNetworkAddresses(
                request = NetworkAddressesRequest(networkId = listOf(networkId))
            )
        },
        saveCallResult = { response ->
            addDao.insertAddresses(
                response.map {
                    // A null currencyId from the server throws at the !!.
                    NetworkAddressEntity(
                        it.address,
                        it.networkId,
                        it.hasTag,
                        it.currencyId!!,
                        it.tag
                    )
                }
            )
        },
        mapper = { networkAddresses ->
            networkAddresses.map { data ->
                val langId = langProvider.id
                // Each cached row needs its joined currency: the !! throws when data.currency is
                // null. The language id is read once per row.
                NetworkAddress(
                    data.address.address,
                    WalletMappers.toCurrency(data.currency!!, langId),
                    data.address.hasTag,
                    data.address.currencyId,
                    data.address.tag
                )
            }
        }
    )

    /**
     * The alert name is the Persian one when the language id is exactly "fa", and the English one
     * for any other id. Missing names give null. currencyId may itself be null.
     */
    override fun getCurrencyAlert(currencyId: Long?) = apiRequestMapped(
        apiCall = { remoteService.getCurrencyAlert(currencyId) },
        mapper = {
            CurrencyAlertResult(
                it.hasAlert,
                if (langProvider.id == "fa") it.names?.fa else it.names?.en
            )
        }
    )

    /**
     * No replay is kept, so a value emitted while nobody collects is dropped. The extra buffer of
     * 8 lets emit return at once while slow collectors still have room.
     */
    private val summaries = MutableSharedFlow<Resource<List<WalletItemShort>>>(extraBufferCapacity = 8)
    private var localPair: CurrencyPairShort? = null

    /**
     * Values reach summaries only while this flow is being collected, because the emit happens in
     * onEach.
     */
    override fun getWalletItemsSummary() = getSummaryWalletItems().onEach { summaries.emit(it) }

    override fun getResponse(): Flow<Resource<List<WalletItemShort>>> = summaries

    /**
     * Returns the same shared flow as getResponse, so collectors receive every resource, including
     * Loading and Success, not only errors.
     */
    override fun mainErrors(): Flow<Resource<List<WalletItemShort>>> = summaries

    override fun listenConfig() = configsRepo.observeConfigs()

    /**
     * Skips Loading and completes after the first settled resource, whether Success or Error.
     */
    override fun fetchSmallFunds() = getSummaryWalletItems().filter { it !is Resource.Loading }.take(1)

    override fun smallFundsFlow(): Flow<Resource<List<WalletItemShort>>> = flow {
        emit(Resource.Loading<List<WalletItemShort>>())
        // Takes a single snapshot of the cached rows with first(), so later database changes are
        // not reflected, and drops rows without a joined currency.
        val rows = localDao.observeItemsByName(langProvider.id).first().filter { it.currency != null }
        // Each row's available amount is fetched from the network one after another: three rows
        // make three sequential getAvailable calls. Any failure turns the whole result into an
        // Error.
        emit(Resource.Success(rows.map {
            WalletMappers.toWalletItemShort(it, langProvider.id)
                .copy(available = remoteService.getAvailable(it.item.currencyId) ?: BigDecimal.ZERO)
        }))
    }.catch {
        emit(Resource.Error<List<WalletItemShort>>(it))
    }.flowOn(Dispatchers.IO)

    override fun setLocalPair(pair: CurrencyPairShort) {
        localPair = pair
    }

    /**
     * Waits for the first non-Loading currency resource and requires its data; a resource without
     * data throws at the !!. The available amount and the full summary are then fetched in turn. A
     * null available or a null summary becomes zero in the resulting WalletItem.
     */
    override fun getWalletItem(currencyId: Long) = apiRequestMapped(
        apiCall = {
            Triple(
                currencyRepo.getCurrency(currencyId).first { it !is Resource.Loading }.data!!,
                remoteService.getAvailable(currencyId),
                remoteService.getWalletItemFull(currencyId)
            )
        },
        mapper = { (currency, available, summary) ->
            WalletItem(currencyId, currency, available ?: BigDecimal.ZERO, summary?.amount ?: BigDecimal.ZERO)
        }
    )

    override fun getRelatedPairs(currencyId: Long) = currencyRepo.getRelatedPairs(currencyId)

    /**
     * Single-currency overload of getDeposits. It only triggers refreshDeposits and maps the
     * response to Unit.
     */
    override fun getDeposits(currencyId: Long) = apiRequestMapped(
        apiCall = { remoteService.refreshDeposits(currencyId = currencyId) },
        mapper = { }
    )

    /**
     * Only getTrendId uses KEY_TREND_CURRENCY; the three public keys are the ones clear() removes.
     */
    companion object {
        const val KEY_SMALL_FUNDS = "wallet.small_funds"
        const val KEY_TOTAL_DOLLAR_EQUIVALENT = "wallet.total_dollar"
        const val KEY_TOTAL_RIAL_EQUIVALENT = "wallet.total_rial"
        private const val KEY_TREND_CURRENCY = "wallet.trend_currency"
    }
}
