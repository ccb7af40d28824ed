package currency

import androidx.paging.PagingData
import com.melnodex.data.remote.utils.EmptyResponse
import com.melnodex.melnodex.models.ConvertedGlobalCurrency
import com.melnodex.melnodex.models.GlobalCurrencyDetail
import com.melnodex.melnodex.models.GlobalCurrencyShort
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onEach
import resource.Resource

/** The world market's currencies. */
interface GlobalCurrencyRepository {

    fun getCurrencyById(id: Long): Flow<GlobalCurrencyShort?>

    fun getGlobalMarketCurrencySortedList(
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
    ): Flow<PagingData<GlobalCurrencyShort>>

    /** [getGlobalMarketCurrencySortedList], as the world market's ViewModel names it. */
    fun getSortedCurrencies(
        scope: CoroutineScope,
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
        query: String?
    ): Flow<PagingData<GlobalCurrencyShort>> = getGlobalMarketCurrencySortedList(
        scope, sortByRank, sortByPrice, sortByDailyVolume, sortByDailyChangePercentage,
        sortByWeeklyChangePercentage, sortByMonthlyChangePercentage, sortByYearlyChangePercentage,
        sortByVolume24h, sortByCirculationSupply, sortByMarketCap, sortByName, sortByViewsCount,
        sortByCommentsCount, sortByLikesCount, sortByDislikesCount, desc, fetchTopCount, loadFavorites, query
    )

    fun getGlobalsFromDatabase(): Flow<List<GlobalCurrencyShort>>

    fun getGlobalMarketCurrencyList(scope: CoroutineScope): Flow<PagingData<GlobalCurrencyShort>>

    fun setGlobalCurrencyFavorite(currencyId: Long, fav: Boolean)

    /** Fetches up to [limit] currencies when the last fetch was at or before [refreshThreshold] (a time in millis). */
    fun fetchGlobalMarketCurrencyList(limit: Int, refreshThreshold: Long): Flow<Resource<EmptyResponse>>

    /**
     * As [fetchGlobalMarketCurrencyList], but a failed fetch is thrown, so that the caller keeps its
     * fetch time and retries: [maxAge] is the time in millis the stored currencies must be newer than.
     */
    fun refreshGlobalCurrencies(limit: Int, maxAge: Long): Flow<Resource<EmptyResponse>> =
        fetchGlobalMarketCurrencyList(limit, maxAge).onEach { if (it is Resource.Error) throw it.error ?: Exception() }

    /** [fetchGlobalMarketCurrencyList], as the world market's ViewModel names it. */
    fun fetchGlobalCurrencies(limit: Int, refreshThreshold: Long) = fetchGlobalMarketCurrencyList(limit, refreshThreshold)

    fun resetFetchTime()

    /** Empties the stored currencies, so that the next fetch runs whatever its threshold. */
    suspend fun clearCache()

    /** [clearCache], as the QR log-in names it. */
    suspend fun clear() = clearCache()

    fun requestToAddCurrencyToMelnodex(globalCurrencyId: Long): Flow<Resource<Unit>>

    fun convertGlobalCurrency(baseId: Long, convertedId: Long, count: Float): Flow<Resource<ConvertedGlobalCurrency>>

    /** [convertGlobalCurrency] of [qty] [base] into [quote], as the converter names it. */
    fun getConvertingValue(quote: Long, base: Long, qty: Float) = convertGlobalCurrency(base, quote, qty)

    /** [getCurrencyById], as the converter names it. */
    fun getCurrencyFlow(id: Long) = getCurrencyById(id)

    /** [getGlobalMarketCurrencyList], as the converter names it. */
    fun getGlobals(scope: CoroutineScope) = getGlobalMarketCurrencyList(scope)

    fun setGlobalCurrencyAlert(currencyId: Long, active: Boolean)

    fun getGlobalsForChart(scope: CoroutineScope): Flow<Resource<List<GlobalCurrencyShort>>>

    fun getGlobalMarketCurrencyDetail(currencyId: Long, darkMode: Int): Flow<Resource<GlobalCurrencyDetail?>>

    fun setGlobalCurrencyAlertEnabled(enabled: Boolean, currencyId: Long)

    /** [getGlobalMarketCurrencyDetail], as the world currency's detail names it. */
    fun getGlobalCurrency(currencyId: Long, darkMode: Int) = getGlobalMarketCurrencyDetail(currencyId, darkMode)

    /** [setGlobalCurrencyAlertEnabled] (the favourite mark), as the detail names it. */
    fun setFavorite(isFavored: Boolean, currencyId: Long) = setGlobalCurrencyAlertEnabled(isFavored, currencyId)

    /** [setGlobalCurrencyAlert] (the like mark), as the detail names it. */
    fun updateLike(currencyId: Long, isLiked: Boolean) = setGlobalCurrencyAlert(currencyId, isLiked)

    /** [setGlobalCurrencyFavorite] (the dislike mark), as the detail names it. */
    fun updateDislike(currencyId: Long, isDisliked: Boolean) = setGlobalCurrencyFavorite(currencyId, isDisliked)

    /** [requestToAddCurrencyToMelnodex], as the detail names it. */
    fun requestAddCurrency(globalCurrencyId: Long) = requestToAddCurrencyToMelnodex(globalCurrencyId)

    /** [clearCache], as the home tab names it. */
    suspend fun clearGlobalCurrencies() = clearCache()

    /** [clearCache], as the dashboard names it. */
    suspend fun clearAll() = clearCache()
}
