package com.melnodex.melnodex.models

import java.math.BigDecimal

/** A world-market currency in a list, named in the current language. */
data class GlobalCurrencyShort(
    val id: Long,
    val rank: Int?,
    val name: String,
    val symbol: String,
    val icon: String,
    val price: GlobalCurrencyAmount,
    val changePercentage: GlobalChangePercentage,
    val volume: String,
    val marketCap: String,
    val circulatingSupply: String,
)

/** A world-market currency's change in percent over a day, a week, a month and a year. */
data class GlobalChangePercentage(
    val daily: Float,
    val weekly: Float,
    val monthly: Float,
    val yearly: Float,
)

/** A price in dollars and in the local currency. */
data class GlobalCurrencyAmount(
    val usd: Double,
    val local: Double,
)

/** The result of converting an amount of one world-market currency into another. */
data class ConvertedGlobalCurrency(
    val value: BigDecimal,
)

/** One period's change of a world-market currency with its open, high, low and close. */
data class GlobalCurrencyRateItem(
    val id: Long,
    val period: String,
    val change: Float,
    val open: BigDecimal,
    val high: BigDecimal,
    val low: BigDecimal,
    val close: BigDecimal,
    val date: String,
    val name: String,
)

/** A world-market currency's figures on this exchange. */
data class GlobalPriceRangeModel(
    val close: Double?,
    val low: Double?,
    val high: Double?,
    val open: Double?,
    val change: Double?,
    val volume: Double?,
    val ratio: Double?,
    val average: Double?,
    val max: Double?,
)

/** A world-market currency's detail page, in the current language. */
data class GlobalCurrencyDetail(
    val id: Long,
    val marketCapRank: Int,
    val price: GlobalCurrencyAmount,
    val name: String,
    val symbol: String,
    val logo: String,
    val description: String,
    val circulatingSupply: String?,
    val totalVolume: BigDecimal,
    val shortName: String,
    val repoUrl: String,
    val views: String,
    val comments: String,
    val isLiked: Boolean,
    val isDisliked: Boolean,
    val isFavorite: Boolean,
    val site: String?,
    val tags: String,
    val chartUrl: String?,
    val hasAlerts: Boolean,
    val rank: Long?,
    val rates: List<GlobalCurrencyRateItem>,
    val likes: String,
    val priceRange: GlobalPriceRangeModel?,
)
