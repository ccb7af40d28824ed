/*
 * Converts each emitted list of PairItem into CurrencyPair values and forwards the converted list
 * to the wrapped collector.
 */
package com.melnodex.data.currency

import com.melnodex.melnodex.models.CurrencyPair
import mv.toCurrencyPair
import pv.FlowCollector
import qk.PairItem

class LocalMostVolumePairsCollector(
    private val flowCollector: FlowCollector<List<CurrencyPair>>,
    private val defPairRepo: DefaultPairsRepository,
) : FlowCollector<List<PairItem>> {
    override suspend fun emit(value: List<PairItem>) {
        flowCollector.emit(
            value.map {
                // The lang provider id is fetched again for every item.
                it.toCurrencyPair(
                    defPairRepo.getLangProvider().id,
                    false,
                )
            },
        )
    }
}
