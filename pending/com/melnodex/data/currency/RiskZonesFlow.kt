/*
 * Exposes a flow of RiskPairEntry lists as MarketZone lists; the repository goes to each collector
 * so conversion reads its language id at emit time.
 */
package com.melnodex.data.currency

import qk.RiskPairEntry
import qm.MarketZone

class RiskZonesFlow(
    private val source: kotlinx.coroutines.flow.Flow<List<RiskPairEntry>>,
    private val repository: DefaultPairsRepository,
) : kotlinx.coroutines.flow.Flow<List<MarketZone>> {
    override suspend fun collect(
        collector: kotlinx.coroutines.flow.FlowCollector<List<MarketZone>>,
    ) {
        source.collect(RiskZonesCollector(collector, repository))
    }
}
