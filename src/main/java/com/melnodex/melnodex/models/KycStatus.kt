package com.melnodex.melnodex.models

/**
 * The user's identity-verification (KYC) state: the level reached, the steps of the next level
 * already sent, and the review those went to.
 */
data class KycStatus(
    val level: Long,
    val hasError: Boolean,
    val isAuthenticationRequired: Boolean,
    /** The base level's steps: the mobile number and its code, personal info; 1 = a foreign national. */
    val hasMobile: Boolean = false,
    val isMobileVerified: Boolean = false,
    val nationality: Int = 0,
    val hasPersonalInfo: Boolean = false,
    val hasForeignerSelfie: Boolean = false,
    /** The special level's steps: a phone of the user's own national ID and its code, documents, the selfie video. */
    val hasOwnsPhone: Boolean = false,
    val isOwnsPhoneVerified: Boolean = false,
    val hasPersonalDoc: Boolean = false,
    val hasGoldSelfie: Boolean = false,
    /** The reviews: the base level's request (pending, rejected) and the special level's. */
    val canUpgradeToAuthenticated: Boolean = false,
    val hasAuthenticationRequest: Boolean = false,
    val isAuthenticationRejected: Boolean = false,
    val isAuthenticatedPending: Boolean = false,
    val isPersonalInfoVerified: Boolean = false,
    val ownsCellNumber: Boolean = false,
    val isIdentificationImageVerified: Boolean = false,
    val isKycLevelsCompleted: Boolean = false,
    val isSpecialAuthenticatedPending: Boolean = false,
    val needToRejectBaseOnNoVideoPromotion: Boolean = false,
) {
    /** Whether the user is still at the base level, which a promotion lifts (crypto withdrawals need more). */
    fun isPromotionActive() = level <= 1

    /** The inverse of [isAuthenticationRequired], as the referral screen names it. */
    val isAuthenticated get() = !isAuthenticationRequired

    /** Whether the level allows rial deposits, as the rial deposit asks. */
    fun isApproved() = !isAuthenticationRequired

    /** [isAuthenticationRequired], as the not-verified banner names it. */
    fun isUnauthorized() = isAuthenticationRequired

    /** [isMobileVerified], as the overview names it. */
    val isPhoneNumberVerified get() = isMobileVerified

    val isSpecialAuthenticated get() = level >= 3

    fun isVideoUploaded() = hasGoldSelfie

    fun isVerified() = isSpecialAuthenticated
}

/** The review of the selfie video: -2 failed, -1 rejected (with [reason]), 0 pending, 1 accepted. */
data class VideoProcessingResult(val status: Int, val reason: String?)
