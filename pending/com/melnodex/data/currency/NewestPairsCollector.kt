/*
 * Maps each emitted PairItem list to CurrencyPair values and passes the converted list to the
 * wrapped collector.
 */
package com.melnodex.data.currency

import com.melnodex.melnodex.models.CurrencyPair
import mv.toCurrencyPair
import pv.FlowCollector
import qk.PairItem

class NewestPairsCollector(
    private val flowCollector: FlowCollector<List<CurrencyPair>>,
    private val defPairRepo: DefaultPairsRepository,
) : FlowCollector<List<PairItem>> {
    override suspend fun emit(value: List<PairItem>) {
        flowCollector.emit(
            value.map {
                // Every item does its own lang provider id lookup.
                it.toCurrencyPair(
                    defPairRepo.getLangProvider().id,
                    false,
                )
            },
        )
    }
}
