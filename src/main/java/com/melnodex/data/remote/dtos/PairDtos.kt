package com.melnodex.data.remote.dtos

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

/** One pair as the server sends it; [price] is the latest trade price. */
class PairDto(
    @SerializedName("id") val id: Long,
    @SerializedName("base_id") val baseId: Long,
    @SerializedName("quote_id") val quoteId: Long,
    @SerializedName("buy") val buy: BigDecimal,
    @SerializedName("sell") val sell: BigDecimal,
    @SerializedName("price") val price: BigDecimal,
    @SerializedName("international_symbol") val internationalSymbol: String?,
    @SerializedName("price_precision") val pricePrecision: Int?,
    @SerializedName("price_step") val priceStep: BigDecimal,
    @SerializedName("amount_step") val amountStep: BigDecimal,
    @SerializedName("stats") val stats: PairStatsDto?,
)

class PairStatsDto(@SerializedName("daily") val daily: DailyStatsDto?)

/** The last 24 hours of a pair. */
class DailyStatsDto(
    @SerializedName("open") val open: BigDecimal?,
    @SerializedName("close") val close: BigDecimal?,
    @SerializedName("high") val high: BigDecimal?,
    @SerializedName("low") val low: BigDecimal?,
    @SerializedName("base_volume") val baseVolume: BigDecimal?,
    @SerializedName("quote_volume") val quoteVolume: BigDecimal?,
    @SerializedName("change_percent") val changePercent: Float?,
)

/** The order book of a pair: each order is an array [price, amount, total, isMine, _, fillPercent]. */
class OrderBookResponseDto(
    @SerializedName("buy_orders") val buyOrders: List<OrderBookItemDto>,
    @SerializedName("sell_orders") val sellOrders: List<OrderBookItemDto>,
)

@JsonAdapter(OrderBookItemDtoGsonDeserializer::class)
class OrderBookItemDto(
    val price: BigDecimal,
    val amount: BigDecimal,
    val total: BigDecimal,
    val isMine: Boolean,
    val fillPercent: Float,
)

/** One trade, sent as an array [amount, price, _, type, timestamp, time]. */
@JsonAdapter(OrderBookTradeItemDtoGsonDeserializer::class)
class OrderBookTradeItemDto(
    val time: String,
    val amount: BigDecimal,
    val pairValue: BigDecimal,
    val timeStamp: Long,
    val type: String,
)

/** A pair's risk statement; a missing [version] counts as 1. */
class PairRiskDto(
    @SerializedName("title") val title: String?,
    @SerializedName("description") val description: String?,
    @SerializedName("version") val version: Int?,
    @SerializedName("need_to_show") val needToShow: Boolean?,
    @SerializedName("questions") val questions: List<RiskQuestionDto>?,
)

/** A question of a pair's risk quiz. */
class RiskQuestionDto(
    @SerializedName("answer_fa") val answerFa: String?,
    @SerializedName("answer_en") val answerEn: String?,
    @SerializedName("question_fa") val questionFa: String?,
    @SerializedName("question_en") val questionEn: String?,
    @SerializedName("rank") val rank: Int?,
)

class MarketPriceDto(@SerializedName("price") val price: BigDecimal)

/** A market zone with the ids of its pairs. */
class ZoneDto(
    @SerializedName("id") val id: Long,
    @SerializedName("show_order") val showOrder: Int,
    @SerializedName("top_pair") val topPair: Long,
    @SerializedName("pairs") val pairs: List<Long>,
    @SerializedName("title_fa") val titleFa: String?,
    @SerializedName("title_en") val titleEn: String?,
)
