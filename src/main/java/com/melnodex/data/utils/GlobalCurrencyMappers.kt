package com.melnodex.data.utils

import com.melnodex.data.local.entities.GlobalCurrencyEntity
import com.melnodex.data.local.entities.GlobalCurrencyRate
import com.melnodex.data.local.entities.GlobalCurrencyWithDetails
import com.melnodex.data.remote.dtos.GlobalCurrencyDto
import com.melnodex.data.remote.dtos.GlobalCurrencyRateDto
import com.melnodex.melnodex.models.GlobalChangePercentage
import com.melnodex.melnodex.models.GlobalCurrencyAmount
import com.melnodex.melnodex.models.GlobalCurrencyShort

/** The change of one period of the currency [parentId]. */
fun GlobalCurrencyRateDto.toGlobalCurrencyRate(parentId: Long) = GlobalCurrencyRate(
    id = id,
    parentId = parentId,
    period = period,
    periodFa = periodFa,
    change = change,
)

/** The listed currency as stored: its row, whose period changes come from its rates, and its rates. */
fun GlobalCurrencyDto.toGlobalCurrencyWithDetails(): GlobalCurrencyWithDetails {
    val rates = rates.map { it.toGlobalCurrencyRate(parentId = id) }
    fun change(period: String) = rates.find { it.period == period }?.change ?: 0F
    return GlobalCurrencyWithDetails(
        entity = GlobalCurrencyEntity(
            id = id,
            marketCapRank = rank,
            priceUsd = btcPrice,
            rank = pairId,
            athDate = currencyId,
            priceIrr = usdPrice,
            nameEn = nameEn,
            nameFa = nameFa,
            symbol = symbol,
            logo = icon,
            description = dailyTradingVolume,
            circulationSupply = dailyTradingVolumeValue,
            dailyChange = change("Daily"),
            weeklyChange = change("Weekly"),
            monthlyChange = change("Monthly"),
            yearlyChange = change("Yearly"),
            repoUrl = circulationSupply,
            maxSupply = circulationSupplyValue,
            shortName = totalSupply,
            tags = marketCap,
            percent24hChange = marketCapValue,
            views = likesCount,
            commentCount = dislikesCount,
            createdAt = viewsCount,
            likes = commentsCount,
        ),
        rates = rates,
    )
}

/** The stored currency named in [langId] ("fa" gives the Persian name, any other the English one). */
fun GlobalCurrencyEntity.toGlobalCurrencyShort(langId: String) = GlobalCurrencyShort(
    id = id,
    rank = marketCapRank,
    name = if (langId == "fa") nameFa else nameEn,
    symbol = symbol,
    icon = logo,
    // The row's columns: usd_price holds the dollar price, btc_price the price in bitcoin.
    price = GlobalCurrencyAmount(usd = priceIrr, local = priceUsd),
    changePercentage = GlobalChangePercentage(dailyChange, weeklyChange, monthlyChange, yearlyChange),
    volume = description,
    marketCap = tags,
    circulatingSupply = repoUrl,
)
