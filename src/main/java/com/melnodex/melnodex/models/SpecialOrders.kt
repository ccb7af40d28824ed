/*
 * Serializable record of one order with pair, type ids, side, amounts, prices, fees, time and
 * status.
 */
package com.melnodex.melnodex.models

import java.io.Serializable
import java.math.BigDecimal
import java.math.BigInteger
import org.threeten.bp.ZonedDateTime

/**
 * pair, typeV2, stopPrice, limitPrice, stopLimitPrice, totalAmountQuote, netReceived and
 * commissionCurrency may be null; the generated equals compares BigDecimal fields including scale,
 * so 1.0 and 1.00 differ.
 */
data class SpecialOrders(
    val id: BigInteger,
    val pair: CurrencyPairOnly?,
    val typeId: Long,
    val typeIdV2: Long,
    val typeV2: String?,
    val isBuy: Boolean,
    val amount: BigDecimal,
    val filledAmount: BigDecimal,
    val amountQuote: BigDecimal,
    val totalAmountQuote: BigDecimal?,
    val averagePrice: BigDecimal,
    val orderPrice: BigDecimal,
    val stopPrice: BigDecimal?,
    val limitPrice: BigDecimal?,
    val stopLimitPrice: BigDecimal?,
    val totalPayment: BigDecimal,
    val netReceived: BigDecimal?,
    val commission: BigDecimal,
    val commissionPercentage: Float,
    val commissionCurrency: Currency?,
    val createdAt: ZonedDateTime,
    val statusName: String,
    val statusId: Long,
    val percent: Float,
): Serializable
