/*
 * Wraps a flow of nullable PairPriceStep values so each emission reaches collectors as a Resource
 * of its two BigDecimal fields, one for one.
 */
package com.melnodex.data.currency

import java.math.BigDecimal
import qk.PairPriceStep
import vj.Resource

class PairPriceAmountStepsFlow(
    private val source: kotlinx.coroutines.flow.Flow<PairPriceStep?>,
) : kotlinx.coroutines.flow.Flow<Resource<Pair<BigDecimal, BigDecimal>>> {
    override suspend fun collect(
        collector: kotlinx.coroutines.flow.FlowCollector<Resource<Pair<BigDecimal, BigDecimal>>>,
    ) {
        source.collect(PairPriceAmountStepsCollector(collector))
    }
}
