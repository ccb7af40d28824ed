/*
 * Filters the upstream through TrendCurrenciesNonNullCollector, so collectors see only Resources
 * carrying data; each collect call starts a separate upstream collection.
 */
package com.melnodex.data.wallet

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import vj.Resource

internal class TrendCurrenciesNonNullFlow(
    private val upstream: Flow<Resource<List<Long>>>,
) : Flow<Resource<List<Long>>> {

    override suspend fun collect(collector: FlowCollector<Resource<List<Long>>>) {
        upstream.collect(TrendCurrenciesNonNullCollector(collector))
    }
}
