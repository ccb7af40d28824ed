package com.melnodex.data.currency

import java.math.BigDecimal
import qk.PairPriceStep
import vj.Resource

/*
 * The underlying flow carries PairPriceStep payloads, so this mapping
 * lifts each one into its (first, second) tuple wrapped in
 * Resource.Success, and maps a null step to Resource.Error(Throwable()).
 */
class PairPriceAmountStepsCollector(
    private val downstream: kotlinx.coroutines.flow.FlowCollector<Resource<Pair<BigDecimal, BigDecimal>>>,
) : kotlinx.coroutines.flow.FlowCollector<PairPriceStep?> {
    override suspend fun emit(value: PairPriceStep?) {
        val payload = if (value != null) {
            Resource.Success(Pair(value.first, value.second))
        } else {
            // The Throwable carries no message or cause, so consumers can tell only that the step
            // was missing, not why.
            Resource.Error(Throwable())
        }

        downstream.emit(payload)
    }
}
