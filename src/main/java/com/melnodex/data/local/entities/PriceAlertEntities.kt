package com.melnodex.data.local.entities

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.Relation
import java.math.BigDecimal

/** A price alert of the user's, as the server lists it: the pair and the price it waits for. */
@Entity(tableName = "price_alert")
data class PriceAlertEntity(
    @PrimaryKey
    @ColumnInfo(name = "id")
    val id: Long,
    @ColumnInfo(name = "pair_id")
    val pairId: Long,
    @ColumnInfo(name = "base_id")
    val baseId: Long,
    @ColumnInfo(name = "quote_id")
    val quoteId: Long,
    @ColumnInfo(name = "price")
    val price: BigDecimal,
)

/** A stored price alert with its pair's two currencies (null while a currency is not stored yet). */
data class AlertWithCurrencies(
    @Embedded
    val alert: PriceAlertEntity,
    @Relation(parentColumn = "base_id", entityColumn = "id")
    val base: CurrencyEntity?,
    @Relation(parentColumn = "quote_id", entityColumn = "id")
    val quote: CurrencyEntity?,
)

/** A pair whose daily price notification is on (the row is removed when it is turned off). */
@Entity(tableName = "pairs_local_alert")
data class PairsLocalAlertEntity(
    @PrimaryKey
    @ColumnInfo(name = "id")
    val pairId: Long,
    @ColumnInfo(name = "status")
    val isOpen: Boolean,
    @ColumnInfo(name = "retry")
    val retry: Int = 0,
)
