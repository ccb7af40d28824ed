/*
 * Drops Resources whose data is null and forwards the rest unchanged, so downstream can rely on
 * non-null data.
 */
package com.melnodex.data.wallet

import kotlinx.coroutines.flow.FlowCollector
import vj.Resource

internal class TrendCurrenciesNonNullCollector(
    private val downstream: FlowCollector<Resource<List<Long>>>,
) : FlowCollector<Resource<List<Long>>> {

    override suspend fun emit(value: Resource<List<Long>>) {
        if (value.data != null) {
            downstream.emit(value)
        }
    }
}
