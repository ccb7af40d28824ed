/*
 * Requests currencies for referral items lacking one, with duplicate income currency ids removed.
 */
package com.melnodex.data.profile

import entity.ReferralItem

suspend fun DefaultProfileRepository.fetchReferralCurrencies(items: List<ReferralItem>) {
    val ids = items.filter { it.currency == null }.map { it.income.currencyId }.toSet()
    currencyRepo.fetchCurrencies(ids)
}
