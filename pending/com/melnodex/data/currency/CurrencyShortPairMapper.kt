/*
 * Maps a PairItem to a CurrencyShortPairShort. A missing base or quote stays null instead of
 * throwing, and favorite only counts as present or absent.
 */
package com.melnodex.data.currency

import com.melnodex.melnodex.models.CurrencyShortPairShort
import config.AppConfig
import entities.PairItem
import java.math.BigDecimal
import java.math.RoundingMode

private data object CurrencyShortPairMapper : Function1<PairItem, CurrencyShortPairShort> {
    override operator fun invoke(p1: PairItem) = CurrencyShortPairShort(
        p1.pair.id,
        p1.base?.toCurrencyShort(),
        p1.quote?.toCurrencyShort(),
        if (p1.quote?.id == 2L && AppConfig.isRialEnabled()) {
            // Keeps the price's scale, so 155 becomes 16.
            p1.pair.price.divide(BigDecimal.valueOf(10), RoundingMode.HALF_EVEN)
        } else p1.pair.price,
        p1.pair.stats?.changePercent24h ?: 0f,
        p1.favorite != null,
    )
}
