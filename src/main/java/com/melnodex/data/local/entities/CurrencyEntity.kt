package com.melnodex.data.local.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/** One currency with its names in both languages; the two amounts are kept as decimal text. */
@Entity(tableName = "currency")
data class CurrencyEntity(
    @PrimaryKey
    @ColumnInfo(name = "id")
    val id: Long,
    @ColumnInfo(name = "name_en")
    val nameEn: String?,
    @ColumnInfo(name = "name_fa")
    val nameFa: String?,
    @ColumnInfo(name = "symbol")
    val symbol: String,
    @ColumnInfo(name = "show_precision")
    val showPrecision: Int,
    @ColumnInfo(name = "icon_url")
    val iconUrl: String?,
    @ColumnInfo(name = "color")
    val color: String?,
    @ColumnInfo(name = "international_price")
    val internationalPrice: String?,
    @ColumnInfo(name = "withdraw_fee")
    val withdrawFee: String?,
    @ColumnInfo(name = "rial_related_pair")
    val rialRelatedPair: Long?,
    @ColumnInfo(name = "crypto_box")
    val isCryptoBox: Boolean?,
)
