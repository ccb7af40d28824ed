/*
 * Treats any non-null referral info as present; only null counts as missing.
 */
package com.melnodex.data.profile

import entity.ReferralInfo

suspend fun hasReferralInformation(info: ReferralInfo?) = info != null
