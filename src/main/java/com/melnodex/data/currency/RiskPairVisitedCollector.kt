package com.melnodex.data.currency

import kotlinx.coroutines.flow.FlowCollector

// Emits true when a visited record is present, false otherwise
class RiskPairVisitedCollector<T>(
    private val collector: FlowCollector<Boolean>
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // Only nullness is forwarded; the record itself never reaches the downstream collector.
        collector.emit(value = value != null)
    }
}
