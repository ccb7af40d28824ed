/*
 * Cold flow that, on each collection, runs the upstream income lists through
 * TotalBonusRialCollector, emitting one total per list.
 */
package com.melnodex.data.profile

import java.math.BigDecimal
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import referral.ReferralIncome

class TotalBonusRialFlow(
    private val unsafeTransform: Flow<List<ReferralIncome>>
) : Flow<BigDecimal> {
        override suspend fun collect(collector: FlowCollector<BigDecimal>) {
            unsafeTransform.collect(TotalBonusRialCollector(collector))
        }
}
