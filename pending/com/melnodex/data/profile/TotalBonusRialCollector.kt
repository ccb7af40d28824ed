/*
 * Sums referral incomes into one whole-number total and emits it to the wrapped collector, scaled
 * to toman when configured.
 */
package com.melnodex.data.profile

import config.AppConfig
import java.math.BigDecimal
import java.math.RoundingMode
import kotlinx.coroutines.flow.FlowCollector
import referral.ReferralIncome

class TotalBonusRialCollector(
    private val unsafeFlow: FlowCollector<BigDecimal>
) : FlowCollector<List<ReferralIncome>> {
    override suspend fun emit(value: List<ReferralIncome>) {
        val total = value.fold(BigDecimal.valueOf(0)) { sum, item ->
            val amount: BigDecimal = if (item.referralItem.currencyId == 2L) {
                item.referralItem.amount
            } else {
                item.price?.multiply(item.referralItem.amount) ?: BigDecimal.ZERO
            }
            sum + amount
        }
        val data = if (AppConfig.isToman()) {
            // Divides by 10 at the total's scale with half-even rounding, then truncates through
            // toInt; e.g. 305 gives 30.
            val totalToman: BigDecimal = BigDecimal.valueOf(
                    total.divide(BigDecimal.valueOf(10), RoundingMode.HALF_EVEN).toInt().toLong()
                )
            totalToman
        } else {
            BigDecimal.valueOf(total.toInt().toLong())
        }
        unsafeFlow.emit(data)
    }
}
