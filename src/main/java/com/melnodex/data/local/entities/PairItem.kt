package com.melnodex.data.local.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.melnodex.data.remote.dtos.PairDto
import java.math.BigDecimal

/** One pair with its prices, its last 24 hours and its price and amount steps (decimals kept as text). */
@Entity(tableName = "pair")
data class PairItem(
    @PrimaryKey
    @ColumnInfo(name = "id")
    val id: Long,
    @ColumnInfo(name = "baseId")
    val baseCurrencyId: Long,
    @ColumnInfo(name = "quoteId")
    val quoteCurrencyId: Long,
    @ColumnInfo(name = "buy")
    val buy: BigDecimal,
    @ColumnInfo(name = "sell")
    val sell: BigDecimal,
    @ColumnInfo(name = "internationalSymbol")
    val internationalSymbol: String?,
    @ColumnInfo(name = "pricePrecision")
    val pricePrecision: Int?,
    @ColumnInfo(name = "last24hopen")
    val open: BigDecimal?,
    @ColumnInfo(name = "last24hclose")
    val close: BigDecimal?,
    @ColumnInfo(name = "last24hhigh")
    val high: BigDecimal?,
    @ColumnInfo(name = "last24hlow")
    val low: BigDecimal?,
    @ColumnInfo(name = "last24hbaseVolume")
    val baseVolume: BigDecimal?,
    @ColumnInfo(name = "last24hquoteVolume")
    val quoteVolume: BigDecimal?,
    @ColumnInfo(name = "last24hchangePercent")
    val changePercent: Float?,
    @ColumnInfo(name = "priceStep")
    val priceStep: BigDecimal,
    @ColumnInfo(name = "amountStep")
    val amountStep: BigDecimal,
) {
    /** The pair as the server sends it. */
    constructor(dto: PairDto) : this(
        dto.id, dto.baseId, dto.quoteId, dto.buy, dto.sell, dto.internationalSymbol, dto.pricePrecision,
        dto.stats?.daily?.open, dto.stats?.daily?.close, dto.stats?.daily?.high, dto.stats?.daily?.low,
        dto.stats?.daily?.baseVolume, dto.stats?.daily?.quoteVolume, dto.stats?.daily?.changePercent,
        dto.priceStep, dto.amountStep,
    )
}
