package com.melnodex.data.local.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.math.BigDecimal

/** One trade of a pair: [dateTime] in epoch seconds, [type] "buy" or "sell". */
@Entity(tableName = "order_book_trade")
data class OrderBookTradeEntity(
    @PrimaryKey
    @ColumnInfo(name = "id")
    val id: String,
    @ColumnInfo(name = "pairId")
    val pairId: Long,
    @ColumnInfo(name = "price")
    val price: BigDecimal,
    @ColumnInfo(name = "amount")
    val amount: BigDecimal,
    @ColumnInfo(name = "dateTime")
    val dateTime: Long,
    @ColumnInfo(name = "type")
    val type: String,
)
