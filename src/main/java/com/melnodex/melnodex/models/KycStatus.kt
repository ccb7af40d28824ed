package com.melnodex.melnodex.models

/** The user's identity-verification (KYC) state: the level reached and what is still asked. */
data class KycStatus(
    val level: Long,
    val hasError: Boolean,
    val isAuthenticationRequired: Boolean
) {
    /** [isAuthenticationRequired], as the referral screen names it. */
    val isAuthenticated get() = isAuthenticationRequired
}
