/*
 * Turns an upstream Resource flow into a flow of bare data values; each collect call starts a
 * separate upstream collection through TrendCurrenciesDataCollector.
 */
package com.melnodex.data.wallet

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import qm.TrendCurrency
import vj.Resource

internal class TrendCurrenciesDataFlow(
    private val upstream: Flow<Resource<TrendCurrency>>,
) : Flow<TrendCurrency> {

    override suspend fun collect(collector: FlowCollector<TrendCurrency>) {
        upstream.collect(TrendCurrenciesDataCollector(collector))
    }
}
