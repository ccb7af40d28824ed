/*
 * Retrofit suspend calls for pairs, with each pair-scoped call putting the Long id into the path.
 * They cover the pair list and one pair, the easy-deal, trend and newest pairs, the order book,
 * trades, risk, market and market sell prices, and zones.
 */
package com.melnodex.data.remote

import com.melnodex.data.remote.dtos.MarketPriceDto
import com.melnodex.data.remote.dtos.OrderBookResponseDto
import com.melnodex.data.remote.dtos.OrderBookTradeItemDto
import com.melnodex.data.remote.dtos.PairDto
import com.melnodex.data.remote.dtos.PairRiskDto
import com.melnodex.data.remote.dtos.ZoneDto
import retrofit2.http.GET
import retrofit2.http.Path

/** The exchange's pairs, their order books, trades, prices and market zones. */
interface PairService {

    @GET("pairs/list")
    suspend fun getAllPairs(): List<PairDto>

    @GET("pairs/{id}")
    suspend fun getPair(@Path("id") pairId: Long): PairDto

    /**
     * This answers whole PairDto objects, while getTrendPairIds and getNewestPairIds answer bare
     * ids.
     */
    @GET("pairs/easy-deal")
    suspend fun getEasyDealPairIds(): List<PairDto>

    @GET("pairs/trend")
    suspend fun getTrendPairIds(): List<Long>

    @GET("pairs/newest")
    suspend fun getNewestPairIds(): List<Long>

    @GET("pairs/{id}/order-book")
    suspend fun getOrderBook(@Path("id") pairId: Long): OrderBookResponseDto

    @GET("pairs/{id}/trades")
    suspend fun getOrderBookTradeItems(@Path("id") pairId: Long): List<OrderBookTradeItemDto>

    @GET("pairs/{id}/risk")
    suspend fun getPairRisk(@Path("id") pairId: Long): PairRiskDto

    @GET("pairs/{id}/market-price")
    suspend fun getMarketPrice(@Path("id") pairId: Long): MarketPriceDto

    /**
     * This answers the same MarketPriceDto as getMarketPrice, from its own path.
     */
    @GET("pairs/{id}/market-sell-price")
    suspend fun getMarketSellPrice(@Path("id") pairId: Long): MarketPriceDto

    /**
     * The result is declared nullable, so callers must handle a null list as well as an empty one.
     */
    @GET("pairs/zones")
    suspend fun getZones(): List<ZoneDto>?
}
