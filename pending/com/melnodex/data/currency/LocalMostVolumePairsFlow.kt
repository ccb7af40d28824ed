/*
 * Wraps a PairItem list flow as a CurrencyPair list flow, and nothing runs until collect is
 * called.
 */
package com.melnodex.data.currency

import com.melnodex.melnodex.models.CurrencyPair
import pv.Flow
import pv.FlowCollector
import qk.PairItem

class LocalMostVolumePairsFlow(
    private val flow: Flow<List<PairItem>>,
    private val defPairRepo: DefaultPairsRepository,
) : Flow<List<CurrencyPair>> {
    override suspend fun collect(collector: FlowCollector<List<CurrencyPair>>) {
        // Each collect builds a fresh converting collector.
        flow.collect(LocalMostVolumePairsCollector(collector, defPairRepo))
    }
}
