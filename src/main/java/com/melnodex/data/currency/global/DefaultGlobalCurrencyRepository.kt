package com.melnodex.data.currency.global

import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.map
import com.melnodex.data.remote.GlobalCurrencyService
import com.melnodex.data.remote.utils.EmptyResponse
import com.melnodex.data.local.dao.GlobalCurrencyDao
import com.melnodex.data.utils.ApiFlows
import com.melnodex.data.utils.NetworkBoundFlow
import com.melnodex.data.utils.create
import currency.GlobalCurrencyRepository
import interaction.UserInteractTogglesRepository
import java.math.BigDecimal
import com.melnodex.data.utils.LanguageProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import com.melnodex.data.utils.toGlobalCurrencyRate
import com.melnodex.data.utils.toGlobalCurrencyShort
import com.melnodex.data.utils.toGlobalCurrencyWithDetails
import com.melnodex.data.local.entities.GlobalCurrencyEntity
import com.melnodex.data.local.entities.GlobalCurrencyInfo
import com.melnodex.data.local.entities.GlobalCurrencyOhlc
import com.melnodex.data.local.entities.GlobalCurrencySite
import com.melnodex.data.local.entities.GlobalPriceRange
import com.melnodex.melnodex.models.ConvertedGlobalCurrency
import com.melnodex.melnodex.models.GlobalCurrencyAmount
import com.melnodex.melnodex.models.GlobalCurrencyDetail
import com.melnodex.melnodex.models.GlobalCurrencyRateItem
import com.melnodex.melnodex.models.GlobalCurrencyShort
import com.melnodex.melnodex.models.GlobalPriceRangeModel
import com.melnodex.data.remote.dtos.AddGlobalCurrencyRequest

/**
 * Serves global currency data from the local DAO and keeps it filled from GlobalCurrencyService;
 * screens read DAO flows or paging sources, and network results are written back into the DAO so
 * those flows emit again. Names are localized on every emission from langProvider.id. Favorite,
 * like, alert and watch toggles are passed to UserInteractTogglesRepository, and this class holds
 * only a fetch timestamp and a mutex.
 */
class DefaultGlobalCurrencyRepository(
    val remoteService: GlobalCurrencyService,
    private val userInteractTogglesRepo: UserInteractTogglesRepository,
    val localDao: GlobalCurrencyDao,
    val langProvider: LanguageProvider
) : GlobalCurrencyRepository {

    /**
     * Wall-clock time in milliseconds of the last completed list fetch, where 0 means never
     * fetched or reset. fetchGlobalMarketCurrencyList reads and writes it under the mutex, but
     * resetFetchTime writes it without taking the lock.
     */
    private var lastGlobalCurrencyListFetchTimeMillis: Long = 0L
    /**
     * Serializes list fetches so that two concurrent callers cannot both pass the threshold check
     * and both hit the network; the second waits and then sees the timestamp the first one stored.
     */
    private val mutex = Mutex()

    /**
     * Emits null while the DAO has no row for the id. The language is read on each emission, so a
     * language change shows up on the next database change, and flowOn moves the DAO query and the
     * mapping onto the IO dispatcher.
     */
    override fun getCurrencyById(id: Long): Flow<GlobalCurrencyShort?> {
        return localDao.getCurrencyFlow(id).map {
            it?.toGlobalCurrencyShort(langId = langProvider.id)
        }.flowOn(Dispatchers.IO)
    }

    /**
     * The paging source is rebuilt from these captured arguments whenever Paging invalidates it,
     * so a different sort or filter needs a new call to this method rather than a change to an
     * existing flow.
     */
    override fun getGlobalMarketCurrencySortedList(
        coroutineScope: CoroutineScope,
        sortByRank: Boolean,
        sortByPrice: Boolean,
        sortByDailyVolume: Boolean,
        sortByDailyChangePercentage: Boolean,
        sortByWeeklyChangePercentage: Boolean,
        sortByMonthlyChangePercentage: Boolean,
        sortByYearlyChangePercentage: Boolean,
        sortByVolume24h: Boolean,
        sortByCirculationSupply: Boolean,
        sortByMarketCap: Boolean,
        sortByName: Boolean,
        sortByViewsCount: Boolean,
        sortByCommentsCount: Boolean,
        sortByLikesCount: Boolean,
        sortByDislikesCount: Boolean,
        desc: Boolean,
        fetchTopCount: Int,
        loadFavorites: Boolean,
        searchQuery: String?
    ): Flow<PagingData<GlobalCurrencyShort>> {
        // sortByName is split into an English or Persian name flag by the current language, and
        // for any other language both flags are false. A non-null query is wrapped for a SQL LIKE
        // match, so "btc" becomes "%btc%", while null leaves the search off. cachedIn lets
        // collectors in the given scope share the loaded pages.
        return ApiFlows.pagingData(
            getPagingSource = {
                localDao.getFilteredCurrenciesPagingSource(
                    sortByRank = sortByRank,
                    sortByPrice = sortByPrice,
                    sortByDailyVolume = sortByDailyVolume,
                    sortByDailyChangePercentage = sortByDailyChangePercentage,
                    sortByWeeklyChangePercentage = sortByWeeklyChangePercentage,
                    sortByMonthlyChangePercentage = sortByMonthlyChangePercentage,
                    sortByYearlyChangePercentage = sortByYearlyChangePercentage,
                    sortByVolume24h = sortByVolume24h,
                    sortByCirculationSupply = sortByCirculationSupply,
                    sortByMarketCap = sortByMarketCap,
                    sortByEnName = sortByName && langProvider.id == "en",
                    sortByFaName = sortByName && langProvider.id == "fa",
                    sortByViewsCount = sortByViewsCount,
                    sortByCommentsCount = sortByCommentsCount,
                    sortByLikesCount = sortByLikesCount,
                    sortByDislikesCount = sortByDislikesCount,
                    desc = desc,
                    fetchTopCount = fetchTopCount,
                    loadFavorites = loadFavorites,
                    searchQuery = if (searchQuery == null) null else "%$searchQuery%"
                )
            },
            transform = { data ->
                data.map { source ->
                    source.toGlobalCurrencyShort(langProvider.id)
                }
            },
        ).cachedIn(coroutineScope)
    }

    /**
     * Maps the whole table on each database change. Unlike getCurrencyById it adds no flowOn, so
     * the mapping runs in the collector's context.
     */
    override fun getGlobalsFromDatabase(): Flow<List<GlobalCurrencyShort>> {
        return localDao.getAllCurrenciesFlow().map { list ->
            list.map { it.toGlobalCurrencyShort(langProvider.id) }
        }
    }

    /**
     * Same paging pipeline as the sorted list, but over the DAO's default source with no filter,
     * sort or search.
     */
    override fun getGlobalMarketCurrencyList(scope: CoroutineScope): Flow<PagingData<GlobalCurrencyShort>> {
        return ApiFlows.pagingData(
            getPagingSource = {
                localDao.getCurrenciesPagingSource()
            },
            transform = { data ->
                data.map { source ->
                    source.toGlobalCurrencyShort(langProvider.id)
                }
            },
        ).cachedIn(scope)
    }

    /**
     * The toggle is stored by the shared toggles repository under the currency id and the "global"
     * type string, and this class keeps no copy of it.
     */
    override fun setGlobalCurrencyFavorite(currencyId: Long, fav: Boolean) {
        userInteractTogglesRepo.updateDislikeItem(currencyId, fav, "global")
    }

    /**
     * Fetches only the first page (offset 0) of up to limit currencies and stores them, and the
     * screens see the new data through the DAO flows rather than through this flow's result, which
     * is always EmptyResponse.
     */
    override fun fetchGlobalMarketCurrencyList(
        limit: Int,
        refreshThreshold: Long
    ) = ApiFlows.apiFlow {
        mutex.withLock {
            // The fetch runs only when the stored time is at or below refreshThreshold; for
            // example, a last fetch at 5000 with threshold 4000 skips the network, and after a
            // reset 0 passes any non-negative threshold.
            val isAllowedToFetch = lastGlobalCurrencyListFetchTimeMillis <= refreshThreshold
            if (isAllowedToFetch.not()) {
                return@withLock EmptyResponse
            }

            val response =
                remoteService.getGlobalCurrencies(offset = 0, limit = limit)
            // Each DTO is converted once, then split into currency entities and the flattened list
            // of all their rates, so both tables are written in a single DAO call.
            val currencies = response.data.map { it.toGlobalCurrencyWithDetails() }
            localDao.insertGlobalCurrenciesListAll(
                currencies = currencies.map { it.entity },
                rates = currencies.flatMap { it.rates }
            )
            // Toggle state is reloaded only when the server actually returned currencies. An empty
            // list leaves existing favorites and likes in place.
            if (currencies.isNotEmpty()) {
                userInteractTogglesRepo.refresh()
            }
            // Set only after the insert returns, so if the remote call or the insert throws, the
            // lock is released with the old time kept and the next call tries again.
            lastGlobalCurrencyListFetchTimeMillis = System.currentTimeMillis()
            EmptyResponse
        }
    }

    /**
     * Makes the next fetchGlobalMarketCurrencyList pass its threshold check for any non-negative
     * threshold.
     */
    override fun resetFetchTime() {
        lastGlobalCurrencyListFetchTimeMillis = 0L
    }

    override suspend fun clearCache() {
        // The table is emptied before the timestamp is reset, so the next list fetch runs against
        // an empty cache and fills it again.
        localDao.clearAll()
        resetFetchTime()
    }

    /**
     * The server response is discarded, and the flow carries only Unit to signal that the request
     * finished.
     */
    override fun requestToAddCurrencyToMelnodex(globalCurrencyId: Long) = ApiFlows.apiFlow {
        remoteService.addGlobalCurrencyToMelnodex(AddGlobalCurrencyRequest(currencyId = globalCurrencyId))
        Unit
    }

    /**
     * The remote call runs on each collection, and only the value field of the response is kept
     * for the caller.
     */
    override fun convertGlobalCurrency(
        baseId: Long,
        convertedId: Long,
        count: Float
    ) = ApiFlows.apiFlowMapped(
        receiveData = { remoteService.convertGlobalCurrency(baseId, convertedId, count) },
        transform = { ConvertedGlobalCurrency(it.value) }
    )

    override fun setGlobalCurrencyAlert(currencyId: Long, active: Boolean) {
        userInteractTogglesRepo.updateLikeItem(currencyId, active, "global")
    }

    /**
     * Network-bound read: it observes the whole DAO table, fetches the first 150 currencies at
     * offset 0 and saves them the same way as the list fetch. It neither checks nor updates the
     * fetch timestamp or the mutex, so it refetches regardless of the list throttle.
     */
    override fun getGlobalsForChart(
        scope: CoroutineScope
    ) = NetworkBoundFlow.create(
        localDenier = {
            localDao.getAllCurrenciesFlow()
        },
        localReceiver = {
            remoteService.getGlobalCurrencies(
                offset = 0,
                limit = 150
            )
        },
        saver = { response ->
            val data = response.data.map { v -> v.toGlobalCurrencyWithDetails() }
            localDao.insertGlobalCurrenciesListAll(
                currencies = data.map { v -> v.entity },
                rates = data.flatMap { v -> v.rates }
            )
        },
        transformer = {
            it.map { v -> v.toGlobalCurrencyShort(langProvider.id) }
        },
    )

    /**
     * Network-bound detail: the DAO bundle flow is observed, the remote detail is saved in one
     * insertGlobalCurrencyCompletely call, and the bundle is mapped to a GlobalCurrencyDetail. In
     * the saver, each change column is taken from the first rate whose period is "Daily",
     * "Weekly", "Monthly" or "Yearly", and a missing period stores 0F.
     */
    override fun getGlobalMarketCurrencyDetail(
        currencyId: Long,
        darkMode: Int
    ) = NetworkBoundFlow.create(
        localDenier = {
            localDao.getCurrencyDetailFlow(currencyId)
        },
        localReceiver = {
            remoteService.getGlobalCurrencyDetail(currencyId = currencyId).also {
                // Favorites are reloaded only after the detail request returned without
                // throwing, and before the saver writes the new data.
                userInteractTogglesRepo.getFavoriteList()
            }
        },
        saver = { currency ->
            val rates = currency.rates.map { it.toGlobalCurrencyRate(parentId = currency.id) }
            val ohlc = currency.ohlc.orEmpty().map {
                // OHLC rows are tied to the currency through parentId, and a null ohlc list from
                // the server stores no rows.
                GlobalCurrencyOhlc(
                    id = it.id,
                    parentId = currency.id,
                    open = it.open,
                    high = it.high,
                    low = it.low,
                    close = it.close,
                    date = it.date,
                    name = it.name,
                    symbol = it.symbol,
                    type = it.type,
                )
            }
            val currencyEntity = GlobalCurrencyInfo(
                parentId = currency.id,
                circulatingSupply = currency.circulatingSupply,
                totalVolume = currency.totalVolume ?: BigDecimal.ZERO,
                site = currency.site?.let { GlobalCurrencySite(fa = it.fa, en = it.en) },
                chartUrl = currency.chartUrl,
                rank = currency.rank,
                createdAt = currency.createdAt,
                priceRange = currency.priceRange?.let {
                    // A null price range stays null, and the DTO's avg field is stored as average.
                    GlobalPriceRange(
                        close = it.close,
                        low = it.low,
                        high = it.high,
                        open = it.open,
                        change = it.change,
                        volume = it.volume,
                        ratio = it.ratio,
                        average = it.avg,
                        max = it.max,
                    )
                },
                hasNews = currency.hasNews,
            )
            val dailyRate = rates.find { it.period == "Daily" }?.change ?: 0F
            val weeklyRate = rates.find { it.period == "Weekly" }?.change ?: 0F
            val monthlyRate = rates.find { it.period == "Monthly" }?.change ?: 0F
            val yearlyRate = rates.find { it.period == "Yearly" }?.change ?: 0F
            val db = GlobalCurrencyEntity(
                id = currency.id,
                marketCapRank = currency.marketCapRank,
                priceUsd = currency.price.usd,
                rank = currency.rank,
                athDate = currency.athDate,
                priceIrr = currency.price.irr,
                nameEn = currency.nameEn,
                nameFa = currency.nameFa,
                symbol = currency.symbol,
                logo = currency.image,
                description = currency.description,
                circulationSupply = currency.supply,
                dailyChange = dailyRate,
                weeklyChange = weeklyRate,
                monthlyChange = monthlyRate,
                yearlyChange = yearlyRate,
                repoUrl = currency.url,
                maxSupply = currency.maxSupply,
                shortName = currency.shortName,
                tags = currency.tags,
                percent24hChange = currency.ratio,
                views = currency.views,
                commentCount = currency.comments,
                createdAt = currency.createdAt,
                likes = currency.likes,
            )
            localDao.insertGlobalCurrencyCompletely(
                info = currencyEntity,
                item = db,
                rates = rates,
                ohlc = ohlc,
            )
        },
        transformer = { bundle ->
            if (bundle != null) {
                // The language is read once per emission so that the name, the site and the period
                // labels below all use the same value.
                val lang = langProvider.id
                val info = bundle.info
                val item = bundle.item
                // Only "fa" selects the Persian site, and every other language gets the English
                // one; a missing site gives null either way.
                val site = if (lang == "fa") info.site?.fa else info.site?.en
                // Chart page follows the app theme (2 = dark mode)
                val chartUrl = info.chartUrl?.let {
                    // Any darkMode value other than 2 gets the light theme; a stored URL "U"
                    // becomes "U/?theme=dark" or "U/?theme=light".
                    if (darkMode == 2) "$it/?theme=dark" else "$it/?theme=light"
                }
                // A field-by-field copy from the stored price range to the UI model, and null when
                // no range was saved.
                val priceRange = info.priceRange?.let {
                    GlobalPriceRangeModel(
                        close = it.close,
                        low = it.low,
                        high = it.high,
                        open = it.open,
                        change = it.change,
                        volume = it.volume,
                        ratio = it.ratio,
                        average = it.average,
                        max = it.max,
                    )
                }
                // Each rate is paired with the first OHLC row whose type equals the rate's English
                // period, so the match does not depend on the display language. A rate with no
                // matching row gets zero prices and "-" for date and name.
                val rateItems = bundle.rates.map { rate ->
                    val itemOhlc = bundle.ohlc.find { it.type == rate.period }
                    GlobalCurrencyRateItem(
                        rate.id,
                        if (lang == "fa") rate.periodFa else rate.period,
                        rate.change,
                        itemOhlc?.open ?: BigDecimal.ZERO,
                        itemOhlc?.high ?: BigDecimal.ZERO,
                        itemOhlc?.low ?: BigDecimal.ZERO,
                        itemOhlc?.close ?: BigDecimal.ZERO,
                        itemOhlc?.date ?: "-",
                        itemOhlc?.name ?: "-",
                    )
                }
                // Nullable values stored in the bundle are given defaults here: a missing market
                // cap rank becomes 0, missing watch, alert and favorite flags become false, and
                // the alert count becomes a boolean that is true when at least one alert exists.
                GlobalCurrencyDetail(
                    item.id,
                    item.marketCapRank ?: 0,
                    GlobalCurrencyAmount(usd = item.priceIrr, local = item.priceUsd),
                    if (lang == "fa") item.nameFa else item.nameEn,
                    item.symbol,
                    item.logo,
                    item.description,
                    info.circulatingSupply,
                    info.totalVolume,
                    item.shortName,
                    item.repoUrl,
                    item.views.toString(),
                    item.commentCount.toString(),
                    bundle.isWatched ?: false,
                    bundle.isAlertEnabled ?: false,
                    bundle.isFavorite ?: false,
                    site,
                    item.tags,
                    chartUrl,
                    bundle.alertsCount > 0,
                    item.rank,
                    rateItems,
                    item.likes.toString(),
                    priceRange,
                    viewsCount = item.createdAt.toString(),
                    hasNews = info.hasNews,
                )
            } else {
                // A null bundle means no stored row for this id, so null is emitted until the
                // saver writes the detail and the DAO flow emits again.
                null
            }
        },
    )

    /**
     * Passes the flag first and the id second, which is the reverse of this method's own parameter
     * order.
     */
    override fun setGlobalCurrencyAlertEnabled(enabled: Boolean, currencyId: Long) {
        userInteractTogglesRepo.updateFavoriteItem(enabled, currencyId)
    }
}
