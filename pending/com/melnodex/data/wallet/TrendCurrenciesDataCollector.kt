/*
 * Unwraps each Resource to its data and forwards it downstream; a Resource with null data throws
 * NullPointerException out of emit.
 */
package com.melnodex.data.wallet

import kotlinx.coroutines.flow.FlowCollector
import qm.TrendCurrency
import vj.Resource

internal class TrendCurrenciesDataCollector(
    private val downstream: FlowCollector<TrendCurrency>,
) : FlowCollector<Resource<TrendCurrency>> {

    override suspend fun emit(value: Resource<TrendCurrency>) {
        downstream.emit(value.data!!)
    }
}
