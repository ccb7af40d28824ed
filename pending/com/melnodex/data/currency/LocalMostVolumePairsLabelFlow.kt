/*
 * Exposes a PairItem list flow as a PairLabel list flow by collecting it through
 * LocalMostVolumePairsLabelCollector on each collect call.
 */
package com.melnodex.data.currency

import com.melnodex.melnodex.models.PairLabel
import pv.Flow
import pv.FlowCollector
import qk.PairItem

class LocalMostVolumePairsLabelFlow(
    private val flow: Flow<List<PairItem>>,
) : Flow<List<PairLabel>> {
    override suspend fun collect(collector: FlowCollector<List<PairLabel>>) {
        flow.collect(LocalMostVolumePairsLabelCollector(collector))
    }
}
