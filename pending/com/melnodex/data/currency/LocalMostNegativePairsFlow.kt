/*
 * Wraps an upstream flow of PairItem lists and re-emits each list mapped to CurrencyPair, keeping
 * list order. The language id is read for each item at collection time, and favorite-based sorting
 * is turned off.
 */
package com.melnodex.data.currency

import com.melnodex.melnodex.models.CurrencyPair
import entities.PairItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private class LocalMostNegativePairsFlow(
    private val upstream: Flow<List<PairItem>>,
    private val repository: DefaultPairsRepository,
) : Flow<List<CurrencyPair>> {
    override suspend fun collect(collector: FlowCollector<List<com.melnodex.melnodex.models.CurrencyPair>>) {
        upstream.collect {
            collector.emit(
                it.map { item ->
                    item.toCurrencyPair(
                        langId = repository.langProvider.id,
                        sortBasedOnFavorites = false,
                    )
                }
            )
        }
    }
}
