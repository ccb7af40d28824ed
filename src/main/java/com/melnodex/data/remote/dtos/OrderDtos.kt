package com.melnodex.data.remote.dtos

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal
import java.math.BigInteger

/** A page of the user's orders ([offset], [limit]) with the filters of the list; empty filters take all. */
class OrderQuery(
    @SerializedName("limit") val limit: Int,
    @SerializedName("offset") val offset: Int,
    @SerializedName("currency_ids") val currencyIds: List<Long>,
    @SerializedName("pair_ids") val pairIds: List<Long>,
    @SerializedName("type_ids") val typeIds: List<Int>,
    @SerializedName("status_ids") val statusIds: List<Int>,
    @SerializedName("is_buy") val isBuy: Boolean?,
)

/** An order of the user, as the my-orders list stores it. [createdAt] in epoch seconds. */
class OrderDto(
    @SerializedName("id") val id: BigInteger,
    @SerializedName("pair_id") val pairId: Long,
    @SerializedName("is_buy") val isBuy: Boolean,
    @SerializedName("type_id") val typeId: Long,
    @SerializedName("amount") val amount: BigDecimal,
    @SerializedName("filled_amount") val filledAmount: BigDecimal,
    @SerializedName("done_percentage") val donePercentage: Float,
    @SerializedName("average_price") val averagePrice: BigDecimal,
    @SerializedName("order_price") val orderPrice: BigDecimal,
    @SerializedName("total_payment") val totalPayment: BigDecimal,
    @SerializedName("net_received") val netReceived: BigDecimal,
    @SerializedName("commission") val commission: BigDecimal,
    @SerializedName("commission_percentage") val commissionPercentage: Float,
    @SerializedName("commission_currency_id") val commissionCurrencyId: Long,
    @SerializedName("created_at") val createdAt: Long,
    @SerializedName("status_id") val statusId: Long,
    @SerializedName("total_amount") val totalAmount: BigDecimal?,
)

/** An order of any type (limit, market, stop-limit, OCO): its amounts, and the rest in [info]. */
class SpecialOrderDto(
    @SerializedName("id") val id: Long,
    @SerializedName("amount") val amount: BigDecimal,
    @SerializedName("amount_quote") val amountQuote: BigDecimal,
    @SerializedName("filled_amount") val filledAmount: BigDecimal,
    @SerializedName("average_price") val averagePrice: BigDecimal,
    @SerializedName("order_price") val orderPrice: BigDecimal,
    @SerializedName("total_payment") val totalPayment: BigDecimal,
    @SerializedName("commission") val commission: BigDecimal,
    @SerializedName("commission_percentage") val commissionPercentage: BigDecimal,
    @SerializedName("percent") val percent: BigDecimal,
    @SerializedName("info") val info: SpecialOrderInfo,
) {
    val typeId: Long get() = info.typeId
}

/** The type, side, pair, prices and status of a [SpecialOrderDto]. [createdAt] in epoch seconds. */
class SpecialOrderInfo(
    @SerializedName("pair_id") val pairId: Long = 0,
    @SerializedName("is_buy") val isBuy: Boolean = false,
    @SerializedName("type_id") val typeId: Long = 0,
    @SerializedName("type_id_v2") val typeIdV2: Long = 0,
    @SerializedName("type_v2_fa") val typeV2Fa: String? = null,
    @SerializedName("type_v2_en") val typeV2En: String? = null,
    @SerializedName("type") val type: String = "",
    @SerializedName("type_en") val typeEn: String = "",
    @SerializedName("total_amount_quote") val totalAmountQuote: BigDecimal? = null,
    @SerializedName("stop_price") val stopPrice: BigDecimal? = null,
    @SerializedName("limit_price") val limitPrice: BigDecimal? = null,
    @SerializedName("stop_limit_price") val stopLimitPrice: BigDecimal? = null,
    @SerializedName("net_received") val netReceived: BigDecimal? = null,
    @SerializedName("commission_currency_id") val commissionCurrencyId: Long = 0,
    @SerializedName("created_at") val createdAt: Long = 0,
    @SerializedName("status_name") val statusName: String = "",
    @SerializedName("status_id") val statusId: Long = 0,
)

/** A limit order (with [price]) or a market order (without); [type] is "buy" or "sell". */
class MarketOrderRequest(
    @SerializedName("pair_id") val pairId: Long,
    @SerializedName("amount") val amount: BigDecimal?,
    @SerializedName("price") val price: BigDecimal?,
    @SerializedName("type") val type: String,
)

/** A stop-limit order, or an OCO order when [stopLimitPrice] is given; [orderType] 1 buys, 6 sells. */
class OcoRequest(
    @SerializedName("pair_id") val pairId: Long,
    @SerializedName("order_type") val orderType: Long,
    @SerializedName("amount") val amount: BigDecimal?,
    @SerializedName("limit_price") val limitPrice: BigDecimal?,
    @SerializedName("stop_price") val stopPrice: BigDecimal?,
    @SerializedName("stop_limit_price") val stopLimitPrice: BigDecimal?,
)

/** The log of an easy deal: the market order [orderId] placed from the easy-deal screen. */
class EasyDealRequest(
    @SerializedName("pair_id") val pairId: Long?,
    @SerializedName("amount") val amount: BigDecimal?,
    @SerializedName("client") val client: String?,
    @SerializedName("type") val type: String,
    @SerializedName("order_id") val orderId: Long?,
)

class CancelItem(@SerializedName("id") val id: BigInteger, @SerializedName("type_id") val typeId: Long?)

class CancelRequest(@SerializedName("orders") val orders: List<CancelItem>)
