package com.melnodex.data.auth

import com.google.gson.annotations.SerializedName
import com.melnodex.data.remote.utils.EmptyResponse
import domain.AuthToken
import domain.SentCode
import com.melnodex.melnodex.models.TwoFAStatus
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * The exchange's sign-in API: log-in with a password or a one-time code, the second factor,
 * sign-up with its code, password reset and Google sign-in; renewing the access token and ending
 * the session. Bodies are maps of the fields sent;
 * `email` or `mobile` names the user.
 */
interface AuthService {

    @POST("auth/login")
    suspend fun login(@Body body: Map<String, String?>): AuthToken

    @GET("auth/two-fa/status")
    suspend fun getTwoFAStatus(@Header("Authorization") bearer: String): TwoFAStatus

    @POST("auth/two-fa/sms")
    suspend fun sendTwoFASmsCode(@Header("Authorization") bearer: String): SentCode

    @POST("auth/two-fa/verify")
    suspend fun verifyTwoFA(@Header("Authorization") bearer: String, @Body body: Map<String, String?>): EmptyResponse

    @POST("auth/one-time-code")
    suspend fun sendOneTimeCode(@Body body: Map<String, String?>): SentCode

    @POST("auth/login-with-code")
    suspend fun loginWithCode(@Body body: Map<String, String?>): AuthToken

    @POST("auth/register")
    suspend fun register(@Body body: Map<String, String?>): EmptyResponse

    @POST("auth/register/code")
    suspend fun sendRegisterCode(@Body body: Map<String, String?>): SentCode

    @POST("auth/register/verify")
    suspend fun verifyRegisterCode(@Body body: Map<String, String?>): AuthToken

    @POST("auth/utm")
    suspend fun sendUtm(@Body body: Map<String, String?>): EmptyResponse

    @POST("auth/password/code")
    suspend fun sendResetPasswordCode(@Body body: Map<String, String?>): SentCode

    @POST("auth/password/verify")
    suspend fun verifyResetPasswordCode(@Body body: Map<String, String?>): EmptyResponse

    @POST("auth/password/reset")
    suspend fun resetPassword(@Body body: Map<String, String?>): EmptyResponse

    /** Synchronous, so the account authenticator can renew the token on the thread that asks for it. */
    @POST("auth/refresh")
    fun refreshToken(@Body body: RefreshTokenRequest): Call<RefreshTokenResponse>

    /** Ends the session of the token the call is sent with. */
    @POST("auth/logout")
    suspend fun logout(): EmptyResponse

    @POST("auth/google")
    suspend fun loginWithGoogle(@Body body: Map<String, String?>): com.melnodex.melnodex.ui.auth.loginflow.AuthSession

    /** Which second factors the signed-in account has on. */
    @GET("security/two-fa")
    suspend fun getSecurityTwoFAStatus(): TwoFAStatus

    // The calls below answer with no payload; they return Any? rather than Unit so that the
    // envelope's converter reads the answer and a refusal becomes an error (Retrofit reads a Unit
    // answer itself, without the converter).

    /** A new authenticator key for the account, on once a code of it is confirmed. */
    @POST("security/google/key")
    suspend fun getGoogleAuthKey(): remote.GoogleAuthKeyResponse

    @POST("security/google/enable")
    suspend fun enableGoogleAuth(@Body body: Map<String, String?>): Any?

    @POST("security/google/disable")
    suspend fun disableGoogleAuth(@Body body: Map<String, String?>): Any?

    /** Sends the code that turns the SMS second factor on or off. */
    @POST("security/sms/code")
    suspend fun requestSmsToggleCode(): SmsToggleCodeResponse

    @POST("security/sms/toggle")
    suspend fun toggleSms(@Body body: Map<String, String?>): Any?

    /** Checks an authenticator code before an API key is deleted. */
    @POST("security/google/verify")
    suspend fun verifyGoogleAuthCode(@Body body: Map<String, String?>): Any?
}

/** Where the SMS toggle's code went ([to]) and for how many seconds it is valid. */
data class SmsToggleCodeResponse(@SerializedName("to") val to: String?, @SerializedName("timeout") val timeout: Int)

data class RefreshTokenRequest(@SerializedName("refresh_token") val refreshToken: String)

data class RefreshTokenResponse(val token: String)
