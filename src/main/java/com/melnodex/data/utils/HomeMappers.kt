package com.melnodex.data.utils

import com.melnodex.melnodex.models.CurrencyPair
import com.melnodex.melnodex.models.CurrencyPairShort
import domain.PairStats

/** The pair with what the short form knows: its 24-hour base volume and change in the stats. */
fun CurrencyPairShort.toCurrencyPair() = CurrencyPair(
    id, base, quote, buy, sell, PairStats(null, null, null, null, volume, null, changePercent24h),
    isFavorite, viewsCount, 0L, null, null, false,
)
