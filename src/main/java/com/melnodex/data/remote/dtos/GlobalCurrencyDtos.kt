package com.melnodex.data.remote.dtos

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

/** A page of the world-market currencies. */
class GlobalCurrenciesResponse(
    @SerializedName("data") val data: List<GlobalCurrencyDto>,
)

/** A world-market currency in the list, with its periods' changes. */
class GlobalCurrencyDto(
    @SerializedName("id") val id: Long,
    @SerializedName("rank") val rank: Int?,
    @SerializedName("btc_price") val btcPrice: Double,
    @SerializedName("pair_id") val pairId: Long?,
    @SerializedName("currency_id") val currencyId: Long?,
    @SerializedName("usd_price") val usdPrice: Double,
    @SerializedName("en_name") val nameEn: String,
    @SerializedName("fa_name") val nameFa: String,
    @SerializedName("symbol") val symbol: String,
    @SerializedName("icon") val icon: String,
    @SerializedName("daily_trading_volume") val dailyTradingVolume: String,
    @SerializedName("daily_trading_volume_value") val dailyTradingVolumeValue: Double,
    @SerializedName("circulation_supply") val circulationSupply: String,
    @SerializedName("circulation_supply_value") val circulationSupplyValue: Double,
    @SerializedName("total_supply") val totalSupply: String,
    @SerializedName("market_cap") val marketCap: String,
    @SerializedName("market_cap_value") val marketCapValue: Double,
    @SerializedName("likes_count") val likesCount: Int,
    @SerializedName("dislikes_count") val dislikesCount: Int,
    @SerializedName("views_count") val viewsCount: Int,
    @SerializedName("comments_count") val commentsCount: Int,
    @SerializedName("change_percents") val rates: List<GlobalCurrencyRateDto>,
)

/** One period's change; [period] is the English title ("Daily", "Weekly", "Monthly", "Yearly"). */
class GlobalCurrencyRateDto(
    @SerializedName("id") val id: Long,
    @SerializedName("title_en") val period: String,
    @SerializedName("title_fa") val periodFa: String,
    @SerializedName("value") val change: Float,
)

/** One period's open, high, low and close. */
class GlobalCurrencyOhlcDto(
    @SerializedName("id") val id: Long,
    @SerializedName("open") val open: BigDecimal,
    @SerializedName("high") val high: BigDecimal,
    @SerializedName("low") val low: BigDecimal,
    @SerializedName("close") val close: BigDecimal,
    @SerializedName("volume") val date: String,
    @SerializedName("market_cap") val name: String,
    @SerializedName("title_en") val symbol: String,
    @SerializedName("period") val type: String,
)

/** The two prices of a currency. */
class GlobalCurrencyPriceDto(
    @SerializedName("btc") val usd: Double,
    @SerializedName("usd") val irr: Double,
)

/** The currency's text in both languages. */
class GlobalCurrencySiteDto(
    @SerializedName("fa") val fa: String?,
    @SerializedName("en") val en: String?,
)

/** The currency's figures on this exchange. */
class GlobalPriceRangeDto(
    @SerializedName("open") val open: Double?,
    @SerializedName("close") val close: Double?,
    @SerializedName("buy") val ratio: Double?,
    @SerializedName("sell") val max: Double?,
    @SerializedName("high") val high: Double?,
    @SerializedName("low") val low: Double?,
    @SerializedName("quote_volume") val avg: Double?,
    @SerializedName("base_volume") val volume: Double?,
    @SerializedName("change_percent") val change: Double?,
)

/** A world-market currency with its detail part; each field is named for the stored column it fills. */
class GlobalCurrencyDetailDto(
    @SerializedName("id") val id: Long,
    @SerializedName("rank") val marketCapRank: Int?,
    @SerializedName("price") val price: GlobalCurrencyPriceDto,
    @SerializedName("pair_id") val rank: Long?,
    @SerializedName("currency_id") val athDate: Long?,
    @SerializedName("en_name") val nameEn: String,
    @SerializedName("fa_name") val nameFa: String,
    @SerializedName("symbol") val symbol: String,
    @SerializedName("icon") val image: String,
    @SerializedName("daily_trading_volume") val description: String,
    @SerializedName("daily_trading_volume_value") val supply: Double,
    @SerializedName("circulation_supply") val url: String,
    @SerializedName("circulation_supply_value") val maxSupply: Double,
    @SerializedName("total_supply") val shortName: String,
    @SerializedName("market_cap") val tags: String,
    @SerializedName("market_cap_value") val ratio: Double,
    @SerializedName("likes_count") val views: Int,
    @SerializedName("dislikes_count") val comments: Int,
    @SerializedName("views_count") val createdAt: Int,
    @SerializedName("comments_count") val likes: Int,
    @SerializedName("market_dominance") val circulatingSupply: String?,
    @SerializedName("total_volume") val totalVolume: BigDecimal?,
    @SerializedName("web_view_url") val chartUrl: String?,
    @SerializedName("description") val site: GlobalCurrencySiteDto?,
    @SerializedName("melnodex") val priceRange: GlobalPriceRangeDto?,
    @SerializedName("change_percents") val rates: List<GlobalCurrencyRateDto>,
    @SerializedName("ohlc") val ohlc: List<GlobalCurrencyOhlcDto>?,
    @SerializedName("has_news") val hasNews: Boolean,
)

/** Asks the exchange to list a world-market currency. */
class AddGlobalCurrencyRequest(
    @SerializedName("currency_id") val currencyId: Long,
)

/** An amount converted into another world-market currency. */
class ConvertedGlobalCurrencyDto(
    @SerializedName("value") val value: BigDecimal,
)
