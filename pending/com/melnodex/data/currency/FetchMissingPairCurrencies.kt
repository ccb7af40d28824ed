/*
 * Gathers the base and quote currency ids of pairs that lack that info, then fetches those
 * currencies through the currency repository in one call.
 */
package com.melnodex.data.currency

import qk.PairItem

suspend fun fetchMissingPairCurrencies(
    repository: DefaultPairsRepository,
    pairs: List<PairItem>,
) {
    // The set keeps each id once, even when several pairs share a missing currency.
    val currencyIds = hashSetOf<Long>()

    pairs.forEach {
        if (it.baseInfo == null) {
            currencyIds.add(it.pair.baseCurrencyId)
        }

        if (it.quoteInfo == null) {
            currencyIds.add(it.pair.quoteCurrencyId)
        }
    }

    repository
        .currencyRepo
        .fetchCurrenciesByIds(currencyIds)
}
