package com.melnodex.data.currency

import qk.RiskPairEntry
import qm.MarketZone

/*
 * The underlying flow carries lists of RiskPairEntry payloads, so this
 * mapping lifts each entry into a MarketZone using the repository language
 * id, then emits the resulting list to the downstream collector.
 */
class RiskZonesCollector(
    private val downstream: kotlinx.coroutines.flow.FlowCollector<List<MarketZone>>,
    private val repository: DefaultPairsRepository,
) : kotlinx.coroutines.flow.FlowCollector<List<RiskPairEntry>> {
    override suspend fun emit(value: List<RiskPairEntry>) {
        // Zones keep the order of the incoming entries, and an empty list still emits an empty
        // list rather than being skipped.
        val zones = value.map { entry ->
            toMarketZone(entry, repository.langProvider.id)
        }

        downstream.emit(zones)
    }
}
