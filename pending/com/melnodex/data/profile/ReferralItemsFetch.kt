/*
 * Returns referral items straight from the remote service without transforming them.
 */
package com.melnodex.data.profile

suspend fun DefaultProfileRepository.fetchReferralItems() = remoteService.fetchReferrals()
