/*
 * Turns an AssetPairItem into a CurrencyPairAssetShort, reading the login state and language id
 * from the repository on each call. When the quote id is 2 and AppConfig.isRialEnabled() is on,
 * price, rial price and holding value are each divided by 10 with half-even rounding.
 */
package com.melnodex.data.currency

import com.melnodex.melnodex.models.CurrencyPairAssetShort
import config.AppConfig
import entities.AssetPairItem
import java.math.BigDecimal
import java.math.RoundingMode

private class AssetPairMapper(private val repository: DefaultPairsRepository) :
    Function1<AssetPairItem, CurrencyPairAssetShort> {
    override operator fun invoke(p1: AssetPairItem): CurrencyPairAssetShort {
        var item = p1
        val isLoggedIn = repository.authManager.isLoggedIn
        // With no favorite the item passes unchanged; when logged in, opposite() is taken if the
        // reference is not a favorite, and when logged out, if it is.
        item.favorite?.let { favoriteRef ->
            if (isLoggedIn) {
                if (!favoriteRef.isFavorite) item = item.opposite()
            } else if (favoriteRef.isFavorite) item = item.opposite()
        }
        val langId = repository.langProvider.id
        // A null base or quote throws here. With the divide rule on, price 155 becomes 16 (15.5
        // rounded half-even), and rial price 0.25 keeps scale 2 and becomes 0.02.
        return CurrencyPairAssetShort(
            item.pair.id,
            item.base!!.toCurrency(langId),
            item.quote!!.toCurrency(langId),
            if (item.quote?.id == 2L && AppConfig.isRialEnabled()) {
                item.pair.price.divide(BigDecimal.valueOf(10), RoundingMode.HALF_EVEN)
            } else item.pair.price,
            if (item.quote?.id == 2L && AppConfig.isRialEnabled()) {
                item.pair.stats?.rialPrice?.divide(BigDecimal.valueOf(10), RoundingMode.HALF_EVEN)
                    ?: BigDecimal.ZERO
            } else item.pair.stats?.rialPrice ?: BigDecimal.ZERO,
            item.pair.stats?.changePercent24h ?: 0f,
            item.favorite != null,
            item.volume ?: 0L,
            item.total?.let { total ->
                if (item.quote?.id == 2L && AppConfig.isRialEnabled()) {
                    // Holding value is total × price, e.g. 2 × 150 = 300, then 30 with the flag
                    // on and a rial quote; no total gives zero.
                    total.multiply(item.pair.price)
                        .divide(BigDecimal.valueOf(10), RoundingMode.HALF_EVEN)
                } else {
                    total.multiply(item.pair.price)
                }
            } ?: BigDecimal.ZERO,
        )
    }
}
