/*
 * Keeps only Resource.Success items from upstream via TrendCurrenciesSuccessCollector; the element
 * type stays Resource, so callers still unwrap data themselves, for example with
 * TrendCurrenciesDataFlow.
 */
package com.melnodex.data.wallet

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import qm.TrendCurrency
import vj.Resource

internal class TrendCurrenciesSuccessFlow(
    private val upstream: Flow<Resource<TrendCurrency>>,
) : Flow<Resource<TrendCurrency>> {

    override suspend fun collect(collector: FlowCollector<Resource<TrendCurrency>>) {
        upstream.collect(TrendCurrenciesSuccessCollector(collector))
    }
}
