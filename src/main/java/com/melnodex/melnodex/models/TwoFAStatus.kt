package com.melnodex.melnodex.models

import java.io.Serializable

data class TwoFAStatus(
    val googleAuthEnabled: Boolean,
    val isApproved: Boolean,
    val smsAuthEnabled: Boolean,
    val googleTokenVerified: Boolean,
    val smsTokenVerified: Boolean
): Serializable {
    val needsGoogleVerification: Boolean
        get() = googleAuthEnabled && !googleTokenVerified
    val needsSmsVerification: Boolean
        get() = smsAuthEnabled && !smsTokenVerified
    /**
     * Neither enabled method may still lack its token. With no method enabled this is true, and
     * isApproved is never consulted.
     */
    val isFullyVerified: Boolean
        get() = !needsGoogleVerification && !needsSmsVerification
}
