package repository

import com.melnodex.melnodex.models.CurrencyPair
import com.melnodex.melnodex.models.CurrencyPairAssetShort
import com.melnodex.melnodex.models.CurrencyPairOnly
import com.melnodex.melnodex.models.CurrencyPairShort
import com.melnodex.melnodex.models.CurrencyShortPairShort
import com.melnodex.melnodex.models.MarketZone
import com.melnodex.melnodex.models.OrderBookItem
import com.melnodex.melnodex.models.OrderBookTradeItem
import com.melnodex.melnodex.models.PairDetail
import com.melnodex.melnodex.models.PairLabel
import com.melnodex.melnodex.models.PairRiskDialog
import java.math.BigDecimal
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import resource.Resource

/** The exchange's pairs. */
interface PairRepository {

    /** Fetches the pairs and stores them. */
    suspend fun loadPairs()

    /** Fetches the pairs again, e.g. after the account changed. */
    suspend fun syncPairs()

    fun getOrderBook(pairId: Long, intervalValue: Int): Flow<Resource<List<OrderBookItem>>>

    fun getPairPriceAmountSteps(pairId: Long): Flow<Resource<Pair<BigDecimal, BigDecimal>>>

    /** [getPairPriceAmountSteps], as the trade screen names it. */
    fun getPriceAmountSteps(pairId: Long) = getPairPriceAmountSteps(pairId)

    fun saveRecentVisitedPairSearchHistory(pairId: Long, type: String)

    fun getLocalMostVolumePairs(): Flow<List<CurrencyPairShort>>

    fun getEasyDealPair(): Flow<Resource<List<CurrencyPairShort>>>

    fun getRecentVisitedPairSearchHistoryLocal(): Flow<List<PairLabel>>

    fun getAllPairsWithAsset(filterByFav: Boolean): Flow<Resource<List<CurrencyPairAssetShort>>>

    fun getRiskPair(): Flow<List<MarketZone>>

    fun getPair(pairId: Long): Flow<Resource<CurrencyPair>>

    fun isRiskPairVisited(pairId: Long): Flow<Boolean>

    suspend fun fetchAndSaveAllPairs()

    suspend fun updatePairFlag(pairId: Long)

    suspend fun getLocalPairCount(): Int

    fun getOrderBookTradeItems(pairId: Long): Flow<Resource<List<OrderBookTradeItem>>>

    fun getAllPairsShortLocal(): Flow<Resource<List<CurrencyShortPairShort>>>

    fun showPairRiskDialog(pairId: Long): Flow<Resource<PairRiskDialog>>

    suspend fun getTrendPairs(): Flow<List<CurrencyPair>>

    fun getLocalMostVolumePairsLabel(): Flow<List<PairLabel>>

    fun getLocalMostNegativePairs(): Flow<List<CurrencyPair>>

    fun getLocalMostPositivePairs(): Flow<List<CurrencyPair>>

    suspend fun getNewestPairs(): Flow<List<CurrencyPair>>

    fun getMarketPrice(pairId: Long): Flow<Resource<BigDecimal>>

    fun getMarketSellPrice(pairId: Long): Flow<Resource<BigDecimal>>

    fun removeAllPairSearchHistory()

    fun saveVisitedRiskPair(pairId: Long, parentId: Long)

    fun getPairRemote(pairId: Long): Flow<Resource<PairDetail>>

    fun getAllPairs(): Flow<Resource<List<CurrencyPairShort>>>

    fun getAllPairsWithNoRepeat(): Flow<Resource<List<CurrencyPairShort>>>

    fun getAllPairsOnly(filterByFav: Boolean): Flow<Resource<List<CurrencyPairOnly>>>

    fun getPairOnly(pairId: Long): Flow<Resource<CurrencyPairOnly>>

    fun getZone(): Flow<Resource<List<MarketZone>>>

    fun getAllPairsRemote(): Flow<Resource<Unit>>

    fun getLocalPair(pairId: Long): Flow<Resource<CurrencyPair>>

    fun getZoneRemote(): Flow<Resource<Unit>>

    /** [getMarketPrice], as the home tab names it. */
    fun getPairPrice(pairId: Long) = getMarketPrice(pairId)

    /** [getEasyDealPair], as the easy deal names it. */
    fun getEasyDealPairs() = getEasyDealPair()

    /** What a market buy on [pairId] pays ([getMarketPrice]), as the easy deal names it. */
    fun getBuyPrice(pairId: Long) = getMarketPrice(pairId)

    /** What a market sell on [pairId] gets ([getMarketSellPrice]), as the easy deal names it. */
    fun getSellPrice(pairId: Long) = getMarketSellPrice(pairId)

    /** [getMarketPrice], as the converter names it. */
    fun getPriceFlow(pairId: Long) = getMarketPrice(pairId)

    /** [getAllPairs], as the home tab names it. */
    fun getPairs() = getAllPairs()

    /** [syncPairs], as the home tab names it. */
    suspend fun fetchPairs() = syncPairs()

    /** [getAllPairsWithAsset], as the markets tab names it. */
    fun getPairs(filterByFav: Boolean) = getAllPairsWithAsset(filterByFav)

    /** [getZone], as the markets tab names it. */
    fun getZones() = getZone()

    /** [getAllPairsRemote], as the markets tab names it. */
    fun refreshPairs() = getAllPairsRemote()

    /** [getZoneRemote], as the markets tab names it. */
    fun refreshZones() = getZoneRemote()

    /** [getRecentVisitedPairSearchHistoryLocal], as the pair search names it. */
    fun getRecentVisitedList() = getRecentVisitedPairSearchHistoryLocal()

    /** The trending pairs ([getTrendPairs]) as labels. */
    suspend fun getTrendList(): Flow<List<PairLabel>> =
        getTrendPairs().map { pairs -> pairs.map { PairLabel(it.id, it.base.symbol, it.quote.symbol) } }

    /** [saveRecentVisitedPairSearchHistory], as the pair search names it. */
    fun addRecentVisited(pairId: Long, type: String) = saveRecentVisitedPairSearchHistory(pairId, type)
    /** [getPair], as pair details name it. */
    fun pairFlow(pairId: Long) = getPair(pairId)

    /** The pair with its currencies, as my orders' pair filter names it. */
    fun observePair(pairId: Long) = getPairOnly(pairId)

    /** [getAllPairs], as the pair's daily notification names it. */
    fun observePairs() = getAllPairs()

    /** [getLocalPairCount], as the pair's daily notification names it. */
    suspend fun countPairs() = getLocalPairCount()

    /** The pair's latest price and day's change from the exchange ([getPairRemote]), as the price alerts' worker names it. */
    fun observePairPrice(pairId: Long) = getPairRemote(pairId)

    /** [showPairRiskDialog], as pair details name it. */
    fun pairRiskFlow(pairId: Long) = showPairRiskDialog(pairId)

    /** [isRiskPairVisited], as pair details name it. */
    fun isRiskPairFlow(pairId: Long) = isRiskPairVisited(pairId)

    /** [getRiskPair] (the zones of the risky pairs), as pair details name it. */
    fun riskZonesFlow() = getRiskPair()

    /** [getOrderBook], as pair details name it. */
    fun getOrderBooksFlow(pairId: Long, size: Int) = getOrderBook(pairId, size)

    /** [getOrderBookTradeItems], as pair details name it. */
    fun getTrades(pairId: Long) = getOrderBookTradeItems(pairId)

    /** [saveVisitedRiskPair], as the risk statements name it. */
    fun markRiskDialogSeen(pairId: Long, parentId: Long) = saveVisitedRiskPair(pairId, parentId)

    /** The tether/rial pair, as a one-item list (empty until the pairs are stored); its price gives dollar values. */
    fun usdt(): Flow<Resource<List<CurrencyPairShort>>> = getAllPairs().map { resource ->
        val usdt = resource.data.orEmpty().filter { it.base.symbol == "USDT" && it.quote.id == 2L }
        when (resource) {
            is Resource.Error -> Resource.Error(resource.error!!, usdt)
            is Resource.Loading -> Resource.Loading(usdt)
            is Resource.Success -> Resource.Success(usdt)
        }
    }
}

/** [PairRepository.getAllPairs], as the easy deal names it (its getter's JVM name is the interface's own). */
val PairRepository.allPairs get() = getAllPairs()
