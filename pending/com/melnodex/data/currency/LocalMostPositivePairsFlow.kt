/*
 * Converts each PairItem list from upstream into a CurrencyPair list of the same order and size.
 * An empty list is passed on as empty, and favorites do not affect sorting.
 */
package com.melnodex.data.currency

import com.melnodex.melnodex.models.CurrencyPair
import entities.PairItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private class LocalMostPositivePairsFlow(
    private val upstream: Flow<List<PairItem>>,
    private val repository: DefaultPairsRepository,
) : Flow<List<CurrencyPair>> {
    override suspend fun collect(collector: FlowCollector<List<com.melnodex.melnodex.models.CurrencyPair>>) {
        upstream.collect { list ->
            collector.emit(list.map {
                it.toCurrencyPair(
                    langId = repository.langProvider.id,
                    sortBasedOnFavorites = false,
                )
            })
        }
    }
}
