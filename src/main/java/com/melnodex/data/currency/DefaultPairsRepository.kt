/*
 * Serves trading-pair data as flows: pair lists, single pairs, order books, trades, prices, zones,
 * risk dialogs, trend and newest lists, and search history. Most methods pair a local DAO query
 * with a remote call through the networkBoundResource, filteredNetworkBoundResource and
 * networkResult helpers. Most remote calls go to remoteService or secondaryRemoteService, chosen
 * by a beta flag read from localStorage each time the call runs. Saving a remote pair list also
 * stores an id-to-position map in configsRepo, and the list processors sort by that map. Pairs
 * whose base or quote currency row is absent are left out of the output, and several flows pass
 * those currency ids to currencyRepo.fetchMissingCurrencies.
 */
package com.melnodex.data.currency

import com.melnodex.melnodex.auth.AuthManager
import com.google.gson.Gson
import com.melnodex.data.local.entities.PairHistoryType
import com.melnodex.data.utils.filteredNetworkBoundResource
import com.melnodex.data.utils.networkBoundResource
import com.melnodex.data.utils.networkResult
import com.melnodex.data.utils.socketNetworkResult
import com.melnodex.melnodex.models.CurrencyPair
import com.melnodex.melnodex.models.CurrencyPairAssetShort
import com.melnodex.melnodex.models.CurrencyPairOnly
import com.melnodex.melnodex.models.CurrencyPairShort
import com.melnodex.melnodex.models.CurrencyShortPairShort
import com.melnodex.melnodex.models.OrderBookItem
import com.melnodex.melnodex.models.PairLabel
import configs.AppBetaServiceConfigs
import configs.AppInitConfigs
import configs.AuthSession
import configs.ConfigsRepository
import com.melnodex.data.local.dao.CurrencyDao
import com.melnodex.data.local.dao.PairDao as LocalPairDao
import com.melnodex.data.local.dao.OrderBookDao as OrderBookLocalDao
import com.melnodex.data.local.dao.PairSearchDao
import com.melnodex.data.local.entities.CurrencyEntity
import com.melnodex.data.local.entities.PairItem
import com.melnodex.data.local.entities.PairOnlyWithCurrencies
import com.melnodex.data.local.entities.PairRiskEntity
import com.melnodex.data.local.entities.PairRiskVisit
import com.melnodex.data.local.entities.PairSearchItem
import com.melnodex.data.local.entities.PairWithCurrencies
import com.melnodex.data.utils.LanguageProvider
import com.melnodex.data.utils.*
import com.melnodex.melnodex.models.MarketZone
import com.melnodex.melnodex.models.OrderBookTradeItem
import com.melnodex.melnodex.models.PairDetail
import com.melnodex.melnodex.models.PairRiskDialog
import com.melnodex.data.remote.PairService
import currency.CurrencyRepository
import repository.PairRepository
import resource.Resource
import config.AppConfig
import storage.LocalStorage
import java.math.BigDecimal
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex

/**
 * remoteService and secondaryRemoteService share the PairService type and are picked per call.
 * localStorage holds config flags such as the beta and auth-session values. localKV holds only the
 * trend and newest id lists.
 */
class DefaultPairsRepository(
    val remoteService: PairService,
    val secondaryRemoteService: PairService,
    val localDao: LocalPairDao,
    val currencyRepo: CurrencyRepository,
    val configsRepo: ConfigsRepository,
    private val localStorage: LocalStorage<String>,
    private val localKV: LocalStorage<String>,
    private val orderBookLocalDao: OrderBookLocalDao,
    private val authManager: AuthManager,
    private val langProvider: LanguageProvider,
    private val searchDao: PairSearchDao,
    private val currencyDao: CurrencyDao,
    private val gson: Gson
) : PairRepository {

    private val tradingViewChartUrl = "https://exchange.example/exchange/tv_market/"

    /**
     * These keys name the id lists in localKV. The trend and newest flows use those lists as their
     * local side and overwrite them with each remote response.
     */
    companion object {
        const val KEY_NEW_ID = "pair.newId"
        const val KEY_TREND_ID = "pair.trendId"
    }


    /**
     * The source is chosen once, when this function is called, from app_init.socket_order_book
     * with a default of 0. A stored 1 gives the socket flow. A missing key gives polling. A later
     * change to the setting affects only flows built afterwards.
     */
    override fun getOrderBook(
        pairId: Long,
        intervalValue: Int
    ): Flow<Resource<List<OrderBookItem>>> =
        if (AppInitConfigs(localStorage.getInt("app_init.socket_order_book", 0)).socketOrderBook == 1) {
            getOrderBookFromSocket(pairId, intervalValue)
        } else {
            getOrderBookByPolling(pairId, intervalValue)
        }

    private fun getOrderBookFromSocket(
        pairId: Long,
        intervalValue: Int
    ): Flow<Resource<List<OrderBookItem>>> {
        // The mutex is created per call and shared by every message this one flow processes.
        // Separate order-book flows each get their own.
        val mutex = Mutex()
        // The pair id is placed in the first argument. Each socket message on the orderbook
        // channel is parsed with gson and converted with the same toOrderBookItems used by
        // polling.
        return socketNetworkResult(
            "https://publicapi.exchange.example/$pairId",
            "/exchange/wss/v1.0/orderbook/wss/",
            "orderbook",
            gson,
            null
        ) { it.toOrderBookItems(mutex, intervalValue) }
    }

    private fun getOrderBookByPolling(
        pairId: Long,
        intervalValue: Int
    ): Flow<Resource<List<OrderBookItem>>> {
        // Same conversion as the socket path. The interval is priceInterval, read once when the
        // flow is built.
        val mutex = Mutex()
        return networkResult(
            remoteCall = { remoteService.getOrderBook(pairId) },
            processor = { it.toOrderBookItems(mutex, intervalValue) },
            intervalValue = configsRepo.getIntervals().priceInterval
        )
    }

    /**
     * Every DAO emission is wrapped in Success, so this flow never yields Loading or Error.
     */
    override fun getPairPriceAmountSteps(pairId: Long): Flow<Resource<Pair<BigDecimal, BigDecimal>>> =
        localDao.getPriceAmountSteps(pairId).map { Resource.Success(it.priceStep to it.amountStep) }

    override fun saveRecentVisitedPairSearchHistory(pairId: Long, type: String) {
        // The empty exception handler discards any insert or trim failure, and the caller gets no
        // result. The timestamp is taken when the coroutine runs, not when this method is called.
        CoroutineScope(Dispatchers.IO + CoroutineExceptionHandler { _, _ -> }).launch {
            searchDao.insert(
                PairSearchItem(
                    pairId,
                    System.currentTimeMillis(),
                    type
                )
            )

            // Trimming comes after the insert, so the new entry already counts toward whatever
            // limit trimHistory keeps.
            searchDao.trimHistory()
        }
    }

    /**
     * Pairs missing either currency are dropped here, but unlike the list flows below, no fetch of
     * the missing currencies is started.
     */
    override fun getLocalMostVolumePairs(): Flow<List<CurrencyPairShort>> =
        localDao.getMostVolumePairs().map { pairs ->
            pairs.filter { it.baseCurrency != null && it.quoteCurrency != null }.map { it.toShort(langProvider.getId()) }
        }

    /**
     * Pairs are sorted by the saved server positions, and sortedBy puts a null key first. With
     * order {7:0, 3:1} and pairs 3, 7, 9, the result is 9, 7, 3.
     */
    override fun getEasyDealPair(): Flow<Resource<List<CurrencyPairShort>>> =
        networkBoundResource(
            dbQuery = { currencyDao.getEasyDealPairs() },

            remoteCall = {
                if (AppBetaServiceConfigs.fromStorage(localStorage).betaService != 1) remoteService.getEasyDealPairIds()
                else secondaryRemoteService.getEasyDealPairIds()
            },

            saveCallResult = {
                currencyDao.insertEasyDealPairs(it.map { item -> PairItem(item) })
            },

            flowProcessor = { pairs ->
                val pairsOrder = configsRepo.getPairsOrder()
                pairs.asSequence()
                    .filter { it.baseCurrency != null && it.quoteCurrency != null }
                    .sortedBy { pairsOrder[it.pair.id] }
                    .map { it.toShort(langProvider.getId()) }
                    .toList()
            },

            intervalValue = configsRepo.getIntervals().pairsInterval
        )

    /**
     * Only rows saved with the PairSearch type appear here. Entries saved under other types stay
     * in the table but not in this flow.
     */
    override fun getRecentVisitedPairSearchHistoryLocal(): Flow<List<PairLabel>> =
        searchDao.getHistory(PairHistoryType.PairSearch.getType()).map { items -> items.map { it.toPairLabel() } }

    /**
     * The overloads below pass the base currency id as pairId and the quote currency id as
     * buyCurrencyId. When either entity is null, both ids are requested, even if one is already
     * stored. The false result holds the row back until a later emission carries both currencies.
     */
    suspend fun filterPairAndUpdateIfNeeded(
        pairDetail: CurrencyEntity?,
        currencyPairDetail: CurrencyEntity?,
        pairId: Long,
        buyCurrencyId: Long
    ): Boolean {
        if (pairDetail != null && currencyPairDetail != null) return true
        // A set is used so a pair whose base and quote ids are equal is requested once.
        val pairCurrencyIds = mutableSetOf<Long>().apply {
            add(pairId)
            add(buyCurrencyId)
        }
        currencyRepo.fetchMissingCurrencies(pairCurrencyIds)
        return false
    }

    /**
     * A null pair gives null rather than false. getLocalPair turns that into true, so an absent
     * row passes its filter. getPair rejects null before calling this.
     */
    private suspend fun filterPairAndUpdateIfNeeded(pair: PairWithCurrencies?): Boolean? {
        if (pair == null) return null
        return filterPairAndUpdateIfNeeded(
            pairDetail = pair.baseCurrency,
            currencyPairDetail = pair.quoteCurrency,
            pairId = pair.pair.baseCurrencyId,
            buyCurrencyId = pair.pair.quoteCurrencyId
        )
    }

    /**
     * Non-null overload for getPairOnly. The row is always present here, so the answer is always
     * true or false.
     */
    private suspend fun filterPairAndUpdateIfNeeded(pair: PairOnlyWithCurrencies): Boolean =
        filterPairAndUpdateIfNeeded(
            pairDetail = pair.baseCurrency,
            currencyPairDetail = pair.quoteCurrency,
            pairId = pair.pair.baseCurrencyId,
            buyCurrencyId = pair.pair.quoteCurrencyId
        )

    /**
     * cleanUp runs before every local query. saveCallResult upserts the rows and stores server
     * order. Ids [12, 5, 30] become {12:0, 5:1, 30:2}, and if an id repeats, associate keeps its
     * last index. filterByFav only chooses between the pairs interval and 0.
     */
    override fun getAllPairsWithAsset(filterByFav: Boolean): Flow<Resource<List<CurrencyPairAssetShort>>> =
        filteredNetworkBoundResource(
            dbQuery = {
                localDao.cleanUp()
                localDao.getAllPairsWithAsset()
            },

            remoteCall = {
                if (AppBetaServiceConfigs.fromStorage(localStorage).betaService != 1) remoteService.getAllPairs()
                else secondaryRemoteService.getAllPairs()
            },

            saveCallResult = { pairs ->
                localDao.upsertPairs(pairs.map { it.toLocal() })
                configsRepo.savePairsOrder(
                    pairs.asSequence().map { it.id }.withIndex().associate { it.value to it.index }
                )
            },

            flowProcessor = { pairs ->
                val pairsOrder = configsRepo.getPairsOrder()
                pairs.asSequence()
                    .filter { it.baseCurrency != null && it.quoteCurrency != null }
                    .sortedBy { pairsOrder[it.pair.id] }
                    .map { it.toAssetShort(langProvider.getId()) }
                    .toList()
            },

            fetchUpdate = { pairs ->
                val missingCurrencyIds = HashSet<Long>()
                for (pair in pairs) {
                    // One set spans all rows, so a currency shared by many pairs is requested once
                    // per pass.
                    if (pair.baseCurrency == null) missingCurrencyIds.add(pair.pair.baseCurrencyId)
                    if (pair.quoteCurrency == null) missingCurrencyIds.add(pair.pair.quoteCurrencyId)
                }
                currencyRepo.fetchMissingCurrencies(missingCurrencyIds)
            },

            intervalValue = if (filterByFav) configsRepo.getIntervals().pairsInterval else 0,

            checkIntervalValueOnEmptyResults = true
        )

    /**
     * Risk pairs come straight from the DAO, with no currency filtering or remote refresh.
     */
    override fun getRiskPair(): Flow<List<MarketZone>> =
        localDao.getRiskPairs().map { pairs -> pairs.map { it.toMarketZone(langProvider.getId()) } }

    /**
     * A null row is held back by dataFilter. A present row passes only when both currencies exist,
     * and missing ones are fetched by the filter rather than by fetchUpdate. The second flag to
     * toCurrencyPair is true only when the stored AuthSession state is 1.
     */
    override fun getPair(pairId: Long): Flow<Resource<CurrencyPair>> =
        filteredNetworkBoundResource(
            dbQuery = {
                localDao.getPair(pairId)
            },

            remoteCall = {
                if (AppBetaServiceConfigs.fromStorage(localStorage).betaService != 1) remoteService.getPair(pairId)
                else secondaryRemoteService.getPair(pairId)
            },

            saveCallResult = {
                localDao.updatePair(it.toLocal())
            },

            flowProcessor = {
                it.applyLoginState(authManager.isLoggedIn()).toCurrencyPair(
                    langProvider.getId(),
                    AuthSession.fromStorage(localStorage).state == 1
                )
            },

            fetchUpdate = { },

            dataFilter = { pair ->
                if (pair == null) false
                else filterPairAndUpdateIfNeeded(pair) ?: true
            },

            intervalValue = configsRepo.getIntervals().pairsInterval
        )

    /**
     * True as soon as any visit row exists for the pair, whatever its parent id.
     */
    override fun isRiskPairVisited(pairId: Long): Flow<Boolean> =
        localDao.getVisitedRiskPair(pairId).map { it != null }

    /**
     * The beta test is written the other way round here but selects the same service as elsewhere.
     * Failures propagate to the caller, since nothing here catches them.
     */
    override suspend fun fetchAndSaveAllPairs() {
        val allPairs = if (AppBetaServiceConfigs.fromStorage(localStorage).betaService == 1) secondaryRemoteService.getAllPairs() else
            remoteService.getAllPairs()
        // This path uses replacePairs, while the list flows use upsertPairs. The order map is
        // saved only after the rows are written.
        localDao.replacePairs(allPairs.map { it.toLocal() })

        configsRepo.savePairsOrder(
            allPairs.asSequence().map { it.id }.withIndex().associate { it.value to it.index }
        )
    }

    /**
     * loadPairs and syncPairs both run the same full fetch and save.
     */
    override suspend fun loadPairs() = fetchAndSaveAllPairs()

    override suspend fun syncPairs() = fetchAndSaveAllPairs()

    /**
     * Marks the stored risk as accepted. showPairRiskDialog resets this flag when the remote
     * version rises.
     */
    override suspend fun updatePairFlag(pairId: Long) {
        localDao.updatePairRiskAccepted(pairId, true)
    }

    override suspend fun getLocalPairCount(): Int =
        localDao.getPairCount()

    /**
     * Trades refresh at tradesInterval. The stored items always mirror the latest response for
     * this pair.
     */
    override fun getOrderBookTradeItems(pairId: Long): Flow<Resource<List<OrderBookTradeItem>>> =
        networkBoundResource(
            dbQuery = {
                orderBookLocalDao.getTradeItems(pairId)
            },

            remoteCall = {
                if (AppBetaServiceConfigs.fromStorage(localStorage).betaService != 1) remoteService.getOrderBookTradeItems(pairId)
                else secondaryRemoteService.getOrderBookTradeItems(pairId)
            },

            saveCallResult = { items ->
                orderBookLocalDao.deleteTradeItems(pairId)
                orderBookLocalDao.insertTradeItems(items.map { it.toLocal(pairId) })
            },


            flowProcessor = { items -> items.map { it.toOrderBookTradeItem() } },

            intervalValue = configsRepo.getIntervals().tradesInterval
        )

    /**
     * Local-only list; see getAllPairsInternalLocal.
     */
    override fun getAllPairsShortLocal(): Flow<Resource<List<CurrencyShortPairShort>>> =
        getAllPairsInternalLocal { it.toCurrencyShortPairShort() }

    /**
     * remoteCall returns null, so only the DAO and the missing-currency fetch feed this flow.
     * Unlike getAllPairsInternal, it runs no cleanUp and passes false for
     * checkIntervalValueOnEmptyResults.
     */
    private fun <T> getAllPairsInternalLocal(
        localToDomainMapper: (PairWithCurrencies) -> T
    ): Flow<Resource<List<T>>> =
        filteredNetworkBoundResource(
            dbQuery = {
                localDao.getAllPairs()
            },

            remoteCall = { null },

            saveCallResult = { },

            flowProcessor = { pairs ->
                val pairsOrder = configsRepo.getPairsOrder()
                pairs.asSequence()
                    .filter { it.baseCurrency != null && it.quoteCurrency != null }
                    .sortedBy { pairsOrder[it.pair.id] }
                    .map { localToDomainMapper(it.applyLoginState(authManager.isLoggedIn())) }
                    .toList()
            },

            fetchUpdate = { pairs ->
                val missingCurrencyIds = HashSet<Long>()
                for (pair in pairs) {
                    // Same missing-currency collection as in getAllPairsWithAsset.
                    if (pair.baseCurrency == null) missingCurrencyIds.add(pair.pair.baseCurrencyId)
                    if (pair.quoteCurrency == null) missingCurrencyIds.add(pair.pair.quoteCurrencyId)
                }
                currencyRepo.fetchMissingCurrencies(missingCurrencyIds)
            },

            intervalValue = configsRepo.getIntervals().pairsInterval,

            checkIntervalValueOnEmptyResults = false
        )

    /**
     * The remote risk is fetched on every collection, before the local row is read, and any
     * failure from either step is emitted as Resource.Error. A missing remote version counts as
     * 1. For example, remote 3 against local 2 resets acceptance and shows the dialog, while
     * remote null against local 1 accepted emits nothing and the flow just completes.
     */
    override fun showPairRiskDialog(pairId: Long): Flow<Resource<PairRiskDialog>> =
        flow<Resource<PairRiskDialog>> {
            val risk = remoteService.getPairRisk(pairId)
            val localRisk = localDao.getPairRisk(pairId)
            if (localRisk != null) {
                // An accepted risk that is not older than the remote one needs no dialog
                if ((risk.version ?: 1) <= localRisk.version && localRisk.accepted) return@flow
                // Acceptance is reset and the remote version stored, so the next acceptance holds
                // until the version is raised again.
                localDao.insertPairRisk(PairRiskEntity(pairId, false, risk.version ?: 1))
                // The row was just written as not accepted, so accepted is normally false here.
                // Only a failed re-read falls back to true.
                val updatedRisk = localDao.getPairRisk(pairId)
                emit(Resource.Success(risk.toRiskDialog(updatedRisk?.accepted ?: true)))
                return@flow
            }
            // For a pair with no local row, the dialog is always emitted unaccepted. A row is then
            // created with the remote version, or 1 if null, so later calls take the comparison
            // branch above.
            emit(Resource.Success(risk.toRiskDialog(false)))
            localDao.insertPairRisk(PairRiskEntity(pairId, false, risk.version ?: 1))
        }
            .catch { emit(Resource.Error(it)) }
            .flowOn(Dispatchers.IO)

    /**
     * Always uses remoteService whatever the beta flag. No interval is passed, so the helper's
     * default applies.
     */
    private suspend fun getTrends(): Flow<Resource<List<Long>>> =
        networkBoundResource(
            dbQuery = {
                localKV.getLongListFlow(KEY_TREND_ID)
            },

            remoteCall = {
                remoteService.getTrendPairIds()
            },

            saveCallResult = {
                localKV.putLongList(KEY_TREND_ID, it)
            },

            flowProcessor = { it }
        )

    override suspend fun getTrendPairs(): Flow<List<CurrencyPair>> {
        // mapLatest drops an unfinished pair lookup when a newer id list or stored pair arrives. A refresh's Loading
        // without ids keeps the last list (it may come after the stored ids); other null data gives an empty list.
        // The pairs keep the order of the server's list.
        return getTrends().filter { it !is Resource.Loading || it.data != null }
            .combine(localDao.getAllPairs()) { response, _ -> response }.mapLatest { response ->
            localDao.getPairsByIds(response.data.orEmpty())
                .filter { it.baseCurrency != null && it.quoteCurrency != null }
                .map { it.toCurrencyPair(langProvider.getId(), false) }
                .sortedBy { response.data.orEmpty().indexOf(it.id) }
        }
    }

    /**
     * Labels are mapped without any currency filter.
     */
    override fun getLocalMostVolumePairsLabel(): Flow<List<PairLabel>> =
        localDao.getMostVolumePairsLabel().map { pairs -> pairs.map { it.toPairLabel() } }

    /**
     * Pairs missing either currency are dropped without fetching them.
     */
    override fun getLocalMostNegativePairs(): Flow<List<CurrencyPair>> =
        localDao.getMostNegativePairs().map { pairs ->
            pairs.filter { it.baseCurrency != null && it.quoteCurrency != null }.map { it.toCurrencyPair(langProvider.getId(), false) }
        }

    /**
     * Same as the negative list: rows lacking a currency are dropped and not fetched.
     */
    override fun getLocalMostPositivePairs(): Flow<List<CurrencyPair>> =
        localDao.getMostPositivePairs().map { pairs ->
            pairs.filter { it.baseCurrency != null && it.quoteCurrency != null }.map { it.toCurrencyPair(langProvider.getId(), false) }
        }

    /**
     * Same shape as getTrends, stored under KEY_NEW_ID and always fetched from remoteService.
     */
    private suspend fun getNewest(): Flow<Resource<List<Long>>> =
        networkBoundResource(
            dbQuery = {
                localKV.getLongListFlow(KEY_NEW_ID)
            },
            remoteCall = {
                remoteService.getNewestPairIds()
            },
            saveCallResult = {
                localKV.putLongList(KEY_NEW_ID, it)
            },
            flowProcessor = { it }
        )

    /**
     * Follows the same pipeline as getTrendPairs over the newest-id list. Combining with
     * getAllPairs re-resolves the ids whenever the pair table changes. With ids [8, 3], pair 8
     * comes before pair 3 whatever order the DAO returns.
     */
    override suspend fun getNewestPairs(): Flow<List<CurrencyPair>> =
        getNewest().filter { it !is Resource.Loading || it.data != null }
            .combine(localDao.getAllPairs()) { response, _ -> response }.mapLatest { response ->
            localDao.getPairsByIds(response.data.orEmpty())
                .filter { it.baseCurrency != null && it.quoteCurrency != null }
                .map { it.toCurrencyPair(langProvider.getId(), false) }
                .sortedBy { response.data.orEmpty().indexOf(it.id) }
        }

    /**
     * Polled at priceInterval, keeping only the price field of each response.
     */
    override fun getMarketPrice(pairId: Long): Flow<Resource<BigDecimal>> =
        networkResult(
            remoteCall = {
                if (AppBetaServiceConfigs.fromStorage(localStorage).betaService != 1) remoteService.getMarketPrice(pairId)
                else secondaryRemoteService.getMarketPrice(pairId)
            },
            processor = { it.price },
            intervalValue = configsRepo.getIntervals().priceInterval
        )

    /**
     * Same as getMarketPrice but for the sell price endpoint.
     */
    override fun getMarketSellPrice(pairId: Long): Flow<Resource<BigDecimal>> =
        networkResult(
            remoteCall = {
                if (AppBetaServiceConfigs.fromStorage(localStorage).betaService != 1) remoteService.getMarketSellPrice(pairId)
                else secondaryRemoteService.getMarketSellPrice(pairId)
            },
            processor = { it.price },
            intervalValue = configsRepo.getIntervals().priceInterval
        )

    override fun removeAllPairSearchHistory() {
        // Errors from deleteAll are discarded by the empty handler.
        CoroutineScope(Dispatchers.IO + CoroutineExceptionHandler { _, _ -> }).launch { searchDao.deleteAll() }
    }

    override fun saveVisitedRiskPair(pairId: Long, parentId: Long) {
        // Fire-and-forget. Once the row lands, isRiskPairVisited for pairId emits true.
        CoroutineScope(Dispatchers.IO + CoroutineExceptionHandler { _, _ -> }).launch {
            localDao.insertVisitedRiskPair(PairRiskVisit(pairId, parentId))
        }
    }

    /**
     * Symbols and the quote id come from the local row, not the response. With no local row, both
     * symbols are empty and the quote id is 0, so the division never applies. changePercent is 0
     * when the daily stats are absent. No interval is passed.
     */
    override fun getPairRemote(pairId: Long): Flow<Resource<PairDetail>> =
        networkResult(
            remoteCall = {
                if (AppBetaServiceConfigs.fromStorage(localStorage).betaService != 1) remoteService.getPair(pairId)
                else secondaryRemoteService.getPair(pairId)
            },
            processor = { data ->
                val pair = localDao.findPair(pairId)?.toShort(langProvider.getId())
                val quoteCurrencyId = pair?.quote?.id ?: 0L
                val baseSymbol = pair?.base?.symbol ?: ""
                val quoteSymbol = pair?.quote?.symbol ?: ""
                val changePercent = data.stats?.daily?.changePercent ?: 0.0f
                // Prices quoted in currency 2 are divided by 10 when the unit setting is on
                val price = if (quoteCurrencyId == 2L && AppConfig.isTomanActive()) {
                    // Kotlin's BigDecimal div rounds HALF_EVEN and keeps the scale of data.price.
                    // So 420000 gives 42000, and 12345 at scale 0 gives 1234.
                    data.price / 10.toBigDecimal()
                } else {
                    data.price
                }
                PairDetail(data.id, baseSymbol, quoteSymbol, changePercent, price)
            }
        )

    /**
     * Polls at the pairs interval.
     */
    override fun getAllPairs(): Flow<Resource<List<CurrencyPairShort>>> =
        getAllPairsInternal(
            localToDomainMapper = { it.toShort(langProvider.getId()) },
            fromZoneRemote = true
        )

    /**
     * Passes false, so the interval given to the helper is 0.
     */
    override fun getAllPairsWithNoRepeat(): Flow<Resource<List<CurrencyPairShort>>> =
        getAllPairsInternal(
            localToDomainMapper = { it.toShort(langProvider.getId()) },
            fromZoneRemote = false
        )

    /**
     * filterByFav is passed through as fromZoneRemote, which only chooses the interval.
     */
    override fun getAllPairsOnly(filterByFav: Boolean): Flow<Resource<List<CurrencyPairOnly>>> =
        getAllPairsInternal(
            localToDomainMapper = { it.toOnly(langProvider.getId()) },
            fromZoneRemote = filterByFav
        )

    /**
     * Same flow as getAllPairsWithAsset, except that login state is applied to each row before the
     * caller's mapper runs. fromZoneRemote only chooses between the pairs interval and 0.
     */
    fun <T> getAllPairsInternal(
        localToDomainMapper: (PairWithCurrencies) -> T,
        fromZoneRemote: Boolean
    ): Flow<Resource<List<T>>> =
        filteredNetworkBoundResource(
            dbQuery = {
                localDao.cleanUp()
                localDao.getAllPairs()
            },

            remoteCall = {
                if (AppBetaServiceConfigs.fromStorage(localStorage).betaService != 1) remoteService.getAllPairs()
                else secondaryRemoteService.getAllPairs()
            },

            saveCallResult = { pairs ->
                localDao.upsertPairs(pairs.map { it.toLocal() })
                configsRepo.savePairsOrder(
                    pairs.asSequence().map { it.id }.withIndex().associate { it.value to it.index }
                )
            },

            flowProcessor = { pairs ->
                val pairsOrder = configsRepo.getPairsOrder()
                pairs.asSequence()
                    .filter { it.baseCurrency != null && it.quoteCurrency != null }
                    .sortedBy { pairsOrder[it.pair.id] }
                    .map { localToDomainMapper(it.applyLoginState(authManager.isLoggedIn())) }
                    .toList()
            },

            fetchUpdate = { pairs ->
                val missingCurrencyIds = HashSet<Long>()
                for (pair in pairs) {
                    // Missing ids from every row go into one request per pass.
                    if (pair.baseCurrency == null) missingCurrencyIds.add(pair.pair.baseCurrencyId)
                    if (pair.quoteCurrency == null) missingCurrencyIds.add(pair.pair.quoteCurrencyId)
                }
                currencyRepo.fetchMissingCurrencies(missingCurrencyIds)
            },

            intervalValue = if (fromZoneRemote) configsRepo.getIntervals().pairsInterval else 0,

            checkIntervalValueOnEmptyResults = true
        )

    /**
     * A null row is held back, and a row lacking either currency triggers a fetch and is held back
     * too. No interval is passed.
     */
    override fun getPairOnly(pairId: Long): Flow<Resource<CurrencyPairOnly>> =
        filteredNetworkBoundResource(
            dbQuery = { localDao.getPairOnly(pairId) },
            remoteCall = {
                if (AppBetaServiceConfigs.fromStorage(localStorage).betaService != 1) remoteService.getPair(pairId)
                else secondaryRemoteService.getPair(pairId)
            },
            saveCallResult = { localDao.updatePair(it.toLocal()) },
            flowProcessor = {
                it.toOnly(langProvider.getId())
            },
            dataFilter = { pair ->
                if (pair == null) false
                else filterPairAndUpdateIfNeeded(pair)
            },
            forceFetchCheckCallback = { null }
        )

    /**
     * Zones are always fetched from secondaryRemoteService.
     */
    override fun getZone(): Flow<Resource<List<MarketZone>>> =
        networkBoundResource(
            dbQuery = {
                localDao.getZones()
            },

            remoteCall = {
                secondaryRemoteService.getZones()
            },

            saveCallResult = { zones ->
                if (!zones.isNullOrEmpty()) {
                    // Zones are inserted one by one. A null or empty response writes nothing, so
                    // the stored zones remain.
                    zones.map { localDao.insertZone(it.toLocal()) }
                }
            },

            flowProcessor = {
                it.map { item -> item.toMarketZone(langProvider.getId()) }
            }
        )

    /**
     * Always calls remoteService regardless of the beta flag. It replaces the stored pairs but,
     * unlike fetchAndSaveAllPairs, does not update the saved pair order.
     */
    override fun getAllPairsRemote(): Flow<Resource<Unit>> =
        networkResult(
            remoteCall = {
                remoteService.getAllPairs()
            },
            processor = { },
            saveCallResult = { pairs ->
                localDao.replacePairs(pairs.map { it.toLocal() })
            }
        )

    /**
     * With no remote side, an absent row passes the filter and flowProcessor maps it to null. A
     * row lacking currencies starts a fetch and is held back.
     */
    override fun getLocalPair(pairId: Long): Flow<Resource<CurrencyPair>> =
        filteredNetworkBoundResource(
            dbQuery = {
                localDao.getPair(pairId)
            },

            remoteCall = { null },

            saveCallResult = { },

            flowProcessor = { pair ->
                pair?.applyLoginState(authManager.isLoggedIn())
                    ?.toCurrencyPair(langProvider.getId(), false)
            },

            dataFilter = {
                filterPairAndUpdateIfNeeded(it) ?: true
            }
        )

    /**
     * The zones are written inside processor, so the emitted value is only Unit marking
     * completion.
     */
    override fun getZoneRemote(): Flow<Resource<Unit>> =
        networkResult(
            remoteCall = {
                secondaryRemoteService.getZones()
            },
            processor = { zones ->
                if (!zones.isNullOrEmpty()) {
                    // As in getZone, an empty or null response leaves the stored zones untouched.
                    zones.map { localDao.insertZone(it.toLocal()) }
                }
                Unit
            }
        )
}
