package com.melnodex.data.auth

import com.google.gson.annotations.SerializedName
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/** The exchange's session calls: renewing the access token and ending the session. */
interface AuthService {

    /** Synchronous, so the account authenticator can renew the token on the thread that asks for it. */
    @POST("auth/refresh")
    fun refreshToken(@Body body: RefreshTokenRequest): Call<RefreshTokenResponse>

    /** Ends the session of the token the call is sent with. */
    @POST("auth/logout")
    suspend fun logout()
}

data class RefreshTokenRequest(@SerializedName("refresh_token") val refreshToken: String)

data class RefreshTokenResponse(val token: String)
