/*
 * Collects the source through RiskPairVisitedCollector, so each nullable pair arrives downstream
 * as true when present and false when null.
 */
package com.melnodex.data.currency

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import model.VisitedRiskPair

class RiskPairVisitedFlow(
    private val source: Flow<VisitedRiskPair?>
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(collector = com.melnodex.data.currency.RiskPairVisitedCollector(collector))
    }
}
