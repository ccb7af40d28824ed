package com.melnodex.data.changepassword

import com.google.gson.annotations.SerializedName
import kotlinx.coroutines.flow.Flow
import resource.Resource
import retrofit2.http.Body
import retrofit2.http.POST

/** The password change: the new password first, then the codes that confirm it. */
interface ChangePasswordRepository {
    fun sendChangePasswordData(lastPassword: String, newPassword: String, confirmNewPassword: String): Flow<Resource<Unit>>

    fun changePasswordConfirmation(smsCode: String, gaCode: String): Flow<Resource<Unit>>
}

/**
 * The exchange's password-change calls. They answer with no payload, and return Any? rather than
 * Unit so that the envelope's converter reads the answer and a refusal becomes an error.
 */
interface ChangePasswordService {
    /** Checks the current password and the new one; the exchange then sends the code that confirms it. */
    @POST("security/password")
    suspend fun sendChangePasswordData(@Body body: ChangePasswordRequest): Any?

    @POST("security/password/confirm")
    suspend fun changePasswordConfirmation(@Body body: ChangePasswordConfirmationRequest): Any?
}

class ChangePasswordRequest(
    @SerializedName("last_password") val lastPassword: String,
    @SerializedName("new_password") val newPassword: String,
    @SerializedName("confirm_password") val confirmNewPassword: String,
)

/** The code sent by SMS or e-mail ([otp]) and, when the authenticator is on, its code ([gaOtp]). */
class ChangePasswordConfirmationRequest(
    @SerializedName("otp") val otp: String,
    @SerializedName("ga_otp") val gaOtp: String,
)
