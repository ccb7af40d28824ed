/*
 * Turns each emitted PairItem list into PairLabel values that hold the pair id and both currency
 * symbols, then forwards them.
 */
package com.melnodex.data.currency

import com.melnodex.melnodex.models.PairLabel
import pv.FlowCollector
import qk.PairItem

class LocalMostVolumePairsLabelCollector(
    private val flowCollector: FlowCollector<List<PairLabel>>,
) : FlowCollector<List<PairItem>> {
    override suspend fun emit(value: List<PairItem>) {
        flowCollector.emit(
            value.map {
                PairLabel(
                    pairId = it.pair.id,
                    baseSymbol = it.baseCurrency?.symbol ?: "",
                    quoteSymbol = it.quoteCurrency?.symbol ?: "",
                )
            },
        )
    }
}
