package com.melnodex.melnodex.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class TwoFAStatus(
    @SerializedName("google") val googleAuthEnabled: Boolean,
    /** False while withdrawals (and gift cards) wait after a security change. */
    @SerializedName("approved") val isApproved: Boolean,
    @SerializedName("sms") val smsAuthEnabled: Boolean,
    val googleTokenVerified: Boolean,
    val smsTokenVerified: Boolean
): Serializable {
    val isSmsAuthEnabled: Boolean get() = smsAuthEnabled
    val isGoogleAuthEnabled: Boolean get() = googleAuthEnabled
    /** Whether any second factor is on. */
    val isEnabled: Boolean get() = smsAuthEnabled || googleAuthEnabled
    /** Whether a step confirmed by codes needs the authenticator's too (whenever it is on). */
    val isGoogleAuthRequired: Boolean get() = googleAuthEnabled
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
