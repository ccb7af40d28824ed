/*
 * Forwards only Resource.Success values unchanged and drops every other Resource kind, so
 * downstream never receives a non-success state.
 */
package com.melnodex.data.wallet

import kotlinx.coroutines.flow.FlowCollector
import qm.TrendCurrency
import vj.Resource

internal class TrendCurrenciesSuccessCollector(
    private val downstream: FlowCollector<Resource<TrendCurrency>>,
) : FlowCollector<Resource<TrendCurrency>> {

    override suspend fun emit(value: Resource<TrendCurrency>) {
        if (value is Resource.Success) {
            downstream.emit(value)
        }
    }
}
