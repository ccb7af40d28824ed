package domain

/** The tokens of a log-in: the access token the requests send and the refresh token that renews it. */
data class AuthToken(
    @com.google.gson.annotations.SerializedName("access_token") val accessToken: String,
    @com.google.gson.annotations.SerializedName("refresh_token") val refreshToken: String,
)

/** Which second factors the account asks for at log-in. */
data class TwoFAStatus(
    @com.google.gson.annotations.SerializedName("sms") val isSmsAuthEnabled: Boolean,
    @com.google.gson.annotations.SerializedName("google") val isGoogleAuthEnabled: Boolean,
    /** False while withdrawals (and gift cards) wait after a security change; not sent means approved. */
    @com.google.gson.annotations.SerializedName("approved") val approved: Boolean? = null,
) {
    /** Whether any second factor is on. */
    val isEnabled: Boolean get() = isSmsAuthEnabled || isGoogleAuthEnabled

    /** Whether a step confirmed by codes needs the authenticator's too (whenever it is on). */
    val isGoogleAuthRequired: Boolean get() = isGoogleAuthEnabled
    val isApproved: Boolean get() = approved != false
}

/** A code the server sent by SMS or e-mail: a new one may be asked for after [timeout] seconds. */
data class SentCode(@com.google.gson.annotations.SerializedName("timeout") val timeout: Long)
