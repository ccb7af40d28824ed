package com.melnodex.melnodex.ui.auth.loginflow

import com.google.gson.annotations.SerializedName

/** Whether a log-in still waits for a second factor, and of which kind. */
data class VerificationStatus(
    val isTwoFaEnabled: Boolean,
    val verificationType: String?,
    val isEmailVerified: Boolean,
    val isKycVerified: Boolean,
    val isMobileVerified: Boolean,
) {
    val isVerified: Boolean get() = !isTwoFaEnabled
    val remainSeconds: Long get() = 0
}

/** A log-in the activity hands back to the AccountManager as its result. */
data class AuthResult(
    val userName: String,
    val accessToken: String,
    val idToken: String,
    val accountType: String,
    val status: VerificationStatus?,
    val refreshToken: String?,
) {
    val authAccount: String get() = userName
    val password: String get() = accessToken
    val authToken: String get() = idToken
    val verificationStatus: VerificationStatus? get() = status
}

/** The server's answer to a Google sign-in: the session's tokens, the user and the second factor it asks for. */
data class AuthSession(
    @SerializedName("access_token") val access: String?,
    @SerializedName("refresh_token") val refresh: String?,
    @SerializedName("username") val user: String?,
    @SerializedName("two_fa_type") val twoFa: String?,
    @SerializedName("email_verified") val emailVerified: Boolean = false,
    @SerializedName("kyc_verified") val kycVerified: Boolean = false,
    @SerializedName("mobile_verified") val mobileVerified: Boolean = false,
) {
    fun accessToken() = access
    fun refreshToken() = refresh
    fun userName() = user.orEmpty()
    fun isTwoFaEnabled() = twoFa != null
    fun twoFaType() = twoFa
    fun isEmailVerified() = emailVerified
    fun isKycVerified() = kycVerified
    fun isMobileVerified() = mobileVerified
}
