package com.melnodex.data.local.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/** One tier of the trade fee table (trade_fees), its name in both languages. */
@Entity(tableName = "trade_fees")
data class TradeFeesEntity(
    @PrimaryKey @ColumnInfo(name = "id") val id: Long,
    @ColumnInfo(name = "less_than") val lessThan: Long,
    @ColumnInfo(name = "maker") val maker: Double,
    @ColumnInfo(name = "taker") val taker: Double,
    @ColumnInfo(name = "description") val description: String,
    @ColumnInfo(name = "name_en") val nameEn: String,
    @ColumnInfo(name = "name_fa") val nameFa: String,
)
