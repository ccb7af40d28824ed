package com.melnodex.data.local.entities

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import java.math.BigDecimal
import java.math.BigInteger

/** An order of any type (limit, market, stop-limit, OCO) as special_orders stores it; [createdAt] in epoch seconds. */
@Entity(tableName = "special_orders", primaryKeys = ["special_order_id", "type_id_v2"])
data class OrderEntity(
    @ColumnInfo(name = "special_order_id") val id: BigInteger,
    @ColumnInfo(name = "pair_id") val pairId: Long,
    @ColumnInfo(name = "is_buy") val isBuy: Boolean,
    @ColumnInfo(name = "type_id") val typeId: Long,
    @ColumnInfo(name = "type_id_v2") val typeIdV2: Long,
    @ColumnInfo(name = "type_id_v2_fa") val typeV2Fa: String?,
    @ColumnInfo(name = "type_id_v2_en") val typeV2En: String?,
    @ColumnInfo(name = "type") val type: String,
    @ColumnInfo(name = "type_en") val typeEn: String,
    @ColumnInfo(name = "amount") val amount: BigDecimal,
    @ColumnInfo(name = "amount_quote") val amountQuote: BigDecimal,
    @ColumnInfo(name = "filled_amount") val filledAmount: BigDecimal,
    @ColumnInfo(name = "total_amount_quote") val totalAmountQuote: BigDecimal?,
    @ColumnInfo(name = "average_price") val averagePrice: BigDecimal,
    @ColumnInfo(name = "order_price") val orderPrice: BigDecimal,
    @ColumnInfo(name = "stop_price") val stopPrice: BigDecimal?,
    @ColumnInfo(name = "limit_price") val limitPrice: BigDecimal?,
    @ColumnInfo(name = "stop_limit_price") val stopLimitPrice: BigDecimal?,
    @ColumnInfo(name = "total_payment") val totalPayment: BigDecimal,
    @ColumnInfo(name = "net_received") val netReceived: BigDecimal?,
    @ColumnInfo(name = "commission") val commission: BigDecimal,
    @ColumnInfo(name = "commission_percentage") val commissionPercentage: Float,
    @ColumnInfo(name = "commission_currency_id") val commissionCurrencyId: Long,
    @ColumnInfo(name = "created_at") val createdAt: Long,
    @ColumnInfo(name = "status_name") val statusName: String,
    @ColumnInfo(name = "status_id") val statusId: Long,
    @ColumnInfo(name = "percent") val percent: Float,
)

/** A stored order with its pair and the pair's currencies (null when the pair isn't stored). */
data class OrderDetail(
    @Embedded val order: OrderEntity,
    val pair: PairWithCurrencies?,
)

/** An order of the my-orders list as my_order stores it; [createdAt] in epoch seconds. */
@Entity(tableName = "my_order", primaryKeys = ["id"])
data class OrderUpdateEntity(
    @ColumnInfo(name = "id") val id: BigInteger,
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
)

/** A my_order row with the title of its status in the app's language. */
data class OrderListItem(
    @Embedded val order: OrderUpdateEntity,
    val statusTitle: String?,
)
