package com.melnodex.melnodex.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.math.BigDecimal
import java.math.BigInteger

/** An order of the my-orders list (one row of my_order); [createdAt] in epoch seconds. */
data class OrderPagingItem(
    val id: BigInteger,
    val pairId: Long,
    val isBuy: Boolean,
    val typeId: Long,
    val amount: BigDecimal,
    val filledAmount: BigDecimal,
    val donePercentage: Float,
    val averagePrice: BigDecimal,
    val orderPrice: BigDecimal,
    val totalPayment: BigDecimal,
    val netReceived: BigDecimal,
    val commission: BigDecimal,
    val commissionPercentage: Float,
    val commissionCurrencyId: Long,
    val createdAt: Long,
    val statusId: Long,
    val totalAmount: BigDecimal?,
) : Serializable

/** An order of the my-orders list with its status title. */
data class OrderWithStatus(val order: OrderPagingItem, val statusTitle: String?)

/** The server's answer to a new order: its id, and how much of it filled at once at what average price. */
data class MarketOrderResult(
    @SerializedName("id") val id: Long,
    @SerializedName("filled_amount") val filledAmount: BigDecimal,
    @SerializedName("average_price") val averagePrice: BigDecimal,
    @SerializedName("status_id") val statusId: Long,
) : Serializable
