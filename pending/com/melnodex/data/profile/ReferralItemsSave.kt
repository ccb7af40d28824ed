/*
 * Persists referral info by delegating to the repository's saveReferralInfo.
 */
package com.melnodex.data.profile

import dto.ReferralInfoEntity

suspend fun DefaultProfileRepository.saveReferralItems(info: ReferralInfoEntity) {
    saveReferralInfo(info)
}
