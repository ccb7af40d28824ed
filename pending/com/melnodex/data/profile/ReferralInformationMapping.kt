/*
 * Copies the code, link and invited count from referral info; a null input throws.
 */
package com.melnodex.data.profile

import entity.ReferralInfo
import model.ReferralInformation

suspend fun mapReferralInformation(info: ReferralInfo?) = ReferralInformation(info!!.referralCode, info.referralLink, info.invitedCount)
