/*
 * Returns a lambda that reads the language id on each call, then opens the local referral items
 * flow.
 */
package com.melnodex.data.profile

import entity.ReferralItem
import kotlinx.coroutines.flow.Flow

fun DefaultProfileRepository.referralItemsSource(): () -> Flow<List<ReferralItem>> {
    return {
        localDao.getReferralItems(langProvider.id)
    }
}
