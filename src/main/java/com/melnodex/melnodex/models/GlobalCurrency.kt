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
) {
    /** [price] and [icon], as the converter names them. */
    val priceInfo: GlobalCurrencyAmount get() = price
    val iconUrl: String get() = icon
}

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
) {
    /** [local], the price in bitcoin, as the world currency's detail names it. */
    val btc: Double get() = local

    /** [usd], as the converter names it. */
    val price: Double get() = usd
}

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
) {
    /** The period's figures as the world currency's detail names them: [date] holds its volume, [name] its market cap. */
    val changePercent: Float get() = change
    val lowestPrice: BigDecimal get() = low
    val highestPrice: BigDecimal get() = high
    val volume: String get() = date
    val marketCap: String get() = name
}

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
) {
    /** The exchange's buy price ([ratio]) and the day's volume in rial ([average]), as the detail names them. */
    val price: Double? get() = ratio
    val quoteVolume: Double? get() = average
}

/**
 * A world-market currency's detail page, in the current language (the stored columns as the
 * repository hands them on: [volume] the day's trading volume, [marketDominance], [pairId] the
 * exchange's pair of the currency or null when it isn't listed, [rates] the periods' changes with
 * their range, volume and market cap, [priceRange] the figures of its pair here).
 */
data class GlobalCurrencyDetail(
    val id: Long,
    val marketCapRank: Int,
    val price: GlobalCurrencyAmount,
    val name: String,
    val symbol: String,
    val logo: String,
    val volume: String,
    val marketDominance: String?,
    val totalVolume: BigDecimal,
    val totalSupply: String,
    val circulatingSupply: String,
    val likes: String,
    val dislikes: String,
    val isLiked: Boolean,
    val isDisliked: Boolean,
    val isFavorite: Boolean,
    val description: String?,
    val marketCap: String,
    val chartUrl: String?,
    val hasAlerts: Boolean,
    val pairId: Long?,
    val rates: List<GlobalCurrencyRateItem>,
    val commentsCount: String,
    val priceRange: GlobalPriceRangeModel?,
    val viewsCount: String = "0",
    val hasNews: Boolean = false,
) {
    /** As the detail's screens name them. */
    val rank: Int get() = marketCapRank
    val prices: GlobalCurrencyAmount get() = price
    val iconUrl: String get() = logo
    val tabs: List<GlobalCurrencyRateItem> get() = rates
    val priceStats: List<GlobalCurrencyRateItem> get() = rates
    val melnodexStats: GlobalPriceRangeModel? get() = priceRange
}
