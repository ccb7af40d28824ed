package com.melnodex.melnodex.models

import java.io.Serializable
import java.math.BigDecimal

/** One trade of a pair: [dateTime] in epoch seconds, [type] "buy" or "sell". */
data class OrderBookTradeItem(
    val id: String,
    val price: BigDecimal,
    val amount: BigDecimal,
    val dateTime: Long,
    val type: String,
) : Serializable
