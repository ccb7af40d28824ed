/*
 * Turns referral items into income entries, dropping items without a currency and localizing each
 * one by the current language id.
 */
package com.melnodex.data.profile

import config.AppConfig
import entity.ReferralItem
import java.math.BigDecimal
import java.math.RoundingMode
import model.ReferralIncomeItem

suspend fun DefaultProfileRepository.mapReferralIncomeItems(
    items: List<ReferralItem>,
) = items.filter {
    it.currency != null
}.map {
    val currency = it.currency!!.toCurrency(langProvider.id)

    // Amounts of currency id 2 are divided by ten when AppConfig enables it
    val incomeAmount = if (
        it.currency?.id == 2L &&
        AppConfig.isReferralRialEnabled()
    ) it.income.amount.divide(BigDecimal.valueOf(10), RoundingMode.HALF_EVEN)
    else it.income.amount

    // The division keeps the amount's scale, so 25 becomes 2 and 35 becomes 4 under half-even
    // rounding.
    ReferralIncomeItem(
        currency = currency,
        incomeAmount = incomeAmount
    )
}
