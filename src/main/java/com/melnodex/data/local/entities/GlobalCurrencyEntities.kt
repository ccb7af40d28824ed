package com.melnodex.data.local.entities

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.math.BigDecimal

/** A world-market currency as listed; the fields are the table's columns in their order. */
@Entity(tableName = "global_currency_list_part")
data class GlobalCurrencyEntity(
    @PrimaryKey
    @ColumnInfo(name = "id")
    val id: Long,
    @ColumnInfo(name = "rank")
    val marketCapRank: Int?,
    @ColumnInfo(name = "btc_price")
    val priceUsd: Double,
    @ColumnInfo(name = "pair_id")
    val rank: Long?,
    @ColumnInfo(name = "currency_id")
    val athDate: Long?,
    @ColumnInfo(name = "usd_price")
    val priceIrr: Double,
    @ColumnInfo(name = "en_name")
    val nameEn: String,
    @ColumnInfo(name = "fa_name")
    val nameFa: String,
    @ColumnInfo(name = "symbol")
    val symbol: String,
    @ColumnInfo(name = "icon")
    val logo: String,
    @ColumnInfo(name = "daily_trading_volume")
    val description: String,
    @ColumnInfo(name = "daily_trading_volume_value")
    val circulationSupply: Double,
    @ColumnInfo(name = "daily_change_percent")
    val dailyChange: Float,
    @ColumnInfo(name = "weekly_change_percent")
    val weeklyChange: Float,
    @ColumnInfo(name = "monthly_change_percent")
    val monthlyChange: Float,
    @ColumnInfo(name = "yearly_change_percent")
    val yearlyChange: Float,
    @ColumnInfo(name = "circulation_supply")
    val repoUrl: String,
    @ColumnInfo(name = "circulation_supply_value")
    val maxSupply: Double,
    @ColumnInfo(name = "total_supply")
    val shortName: String,
    @ColumnInfo(name = "market_cap")
    val tags: String,
    @ColumnInfo(name = "market_cap_value")
    val percent24hChange: Double,
    @ColumnInfo(name = "likes_count")
    val views: Int,
    @ColumnInfo(name = "dislikes_count")
    val commentCount: Int,
    @ColumnInfo(name = "views_count")
    val createdAt: Int,
    @ColumnInfo(name = "comments_count")
    val likes: Int,
)

/** One period's change of a world-market currency (e.g. "Daily"), titled in both languages. */
@Entity(tableName = "global_currency_change_percent")
data class GlobalCurrencyRate(
    @PrimaryKey
    @ColumnInfo(name = "id")
    val id: Long,
    @ColumnInfo(name = "parent_id")
    val parentId: Long,
    @ColumnInfo(name = "title_en")
    val period: String,
    @ColumnInfo(name = "title_fa")
    val periodFa: String,
    @ColumnInfo(name = "value")
    val change: Float,
)

/** One period's open, high, low and close of a world-market currency; the fields are the table's columns in their order. */
@Entity(tableName = "global_currency_ohlc")
data class GlobalCurrencyOhlc(
    @PrimaryKey
    @ColumnInfo(name = "id")
    val id: Long,
    @ColumnInfo(name = "parent_id")
    val parentId: Long,
    @ColumnInfo(name = "open")
    val open: BigDecimal,
    @ColumnInfo(name = "high")
    val high: BigDecimal,
    @ColumnInfo(name = "low")
    val low: BigDecimal,
    @ColumnInfo(name = "close")
    val close: BigDecimal,
    @ColumnInfo(name = "volume")
    val date: String,
    @ColumnInfo(name = "market_cap")
    val name: String,
    @ColumnInfo(name = "title_en")
    val symbol: String,
    @ColumnInfo(name = "title_fa")
    val type: String,
)

/** The detail part of a world-market currency, kept beside its list row under the same id. */
@Entity(tableName = "global_currency_detail_part")
data class GlobalCurrencyInfo(
    @PrimaryKey
    @ColumnInfo(name = "id")
    val parentId: Long,
    @ColumnInfo(name = "market_dominance")
    val circulatingSupply: String?,
    @ColumnInfo(name = "total_volume")
    val totalVolume: BigDecimal,
    @ColumnInfo(name = "web_view_url")
    val chartUrl: String?,
    @ColumnInfo(name = "pair_id")
    val rank: Long?,
    @ColumnInfo(name = "views_count")
    val createdAt: Int,
    @Embedded
    val site: GlobalCurrencySite?,
    @Embedded
    val priceRange: GlobalPriceRange?,
    @ColumnInfo(name = "has_news")
    val hasNews: Boolean,
)

/** The currency's text in Persian and English. */
data class GlobalCurrencySite(
    @ColumnInfo(name = "description_fa")
    val fa: String?,
    @ColumnInfo(name = "description_en")
    val en: String?,
)

/** The currency's figures on this exchange. */
data class GlobalPriceRange(
    @ColumnInfo(name = "melnodex_open")
    val open: Double?,
    @ColumnInfo(name = "melnodex_close")
    val close: Double?,
    @ColumnInfo(name = "melnodex_buy")
    val ratio: Double?,
    @ColumnInfo(name = "melnodex_sell")
    val max: Double?,
    @ColumnInfo(name = "melnodex_high")
    val high: Double?,
    @ColumnInfo(name = "melnodex_low")
    val low: Double?,
    @ColumnInfo(name = "melnodex_quote_volume")
    val average: Double?,
    @ColumnInfo(name = "melnodex_base_volume")
    val volume: Double?,
    @ColumnInfo(name = "melnodex_change_percent")
    val change: Double?,
)

/** A listed currency with its periods' changes, as stored together. */
class GlobalCurrencyWithDetails(
    val entity: GlobalCurrencyEntity,
    val rates: List<GlobalCurrencyRate>,
)

/**
 * A currency's stored detail: its list row, its detail part, its changes and OHLC rows, the user's
 * like ([isWatched]), dislike ([isAlertEnabled]) and favourite of it, and its price alerts' count.
 */
class GlobalCurrencyDetailBundle(
    val item: GlobalCurrencyEntity,
    val info: GlobalCurrencyInfo,
    val rates: List<GlobalCurrencyRate>,
    val ohlc: List<GlobalCurrencyOhlc>,
    val isWatched: Boolean?,
    val isAlertEnabled: Boolean?,
    val isFavorite: Boolean?,
    val alertsCount: Int,
)
