/*
 * Retrofit suspend calls for the user's profile. Most write calls post a body and answer
 * EmptyResponse, reads return DTO lists or objects, and two multipart calls upload pictures.
 * Personal info can be read two ways on one path. E-mail takes separate calls to send the address,
 * confirm it and request an OTP. Invite links are created, deleted and made default by posted
 * bodies, and income history is paged by page and page_size.
 */
package com.melnodex.data.remote

import com.melnodex.data.remote.dtos.ActiveSessionResponse
import com.melnodex.data.remote.dtos.CreateInviteLinkRequest
import com.melnodex.data.remote.dtos.DeleteSessionRequest
import com.melnodex.data.remote.dtos.EmailAddressRequest
import com.melnodex.data.remote.dtos.EmailConfirmationRequest
import com.melnodex.data.remote.dtos.EmailOtpRequest
import com.melnodex.data.remote.dtos.IncomeHistoryResponse
import com.melnodex.data.remote.dtos.InviteLinkIdRequest
import com.melnodex.data.remote.dtos.InviteLinkResponse
import com.melnodex.data.remote.dtos.InviteSmsRequest
import com.melnodex.data.remote.dtos.LoginHistoryResponse
import com.melnodex.data.remote.dtos.OtpResponse
import com.melnodex.data.remote.dtos.PersonalInfoResponse
import com.melnodex.data.remote.dtos.ReferralInfoResponse
import com.melnodex.data.remote.utils.EmptyResponse
import com.melnodex.data.remote.dtos.PersonalInfoRequest
import okhttp3.MultipartBody
import retrofit2.http.Body
import retrofit2.http.Multipart
import retrofit2.http.Part
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

/** The signed-in user's profile, log-ins, sessions, e-mail and referrals. */
interface ProfileApi {

    @GET("profile/personal-info")
    suspend fun getPersonalInformation(): PersonalInfoResponse

    /**
     * This uses the same path as getPersonalInformation, but the Authorization header is the
     * argument exactly as passed, so the caller supplies the whole value.
     */
    @GET("profile/personal-info")
    suspend fun getPersonalInformationWithToken(@Header("Authorization") bearerToken: String): PersonalInfoResponse

    @POST("profile/update")
    suspend fun updatePersonalInfo(@Body body: PersonalInfoRequest): EmptyResponse

    /**
     * A Part with no name must be a MultipartBody.Part, which carries its own form-data name and
     * file name. The identity-card upload works the same way.
     */
    @Multipart
    @POST("profile/selfie-picture")
    suspend fun uploadSelfiePicture(@Part file: MultipartBody.Part): EmptyResponse

    @Multipart
    @POST("profile/identity-card-picture")
    suspend fun uploadIdentityCardPicture(@Part file: MultipartBody.Part): EmptyResponse

    @GET("profile/login-history")
    suspend fun getLoginHistory(): List<LoginHistoryResponse>

    @GET("profile/sessions")
    suspend fun getActiveSessions(): List<ActiveSessionResponse>

    @POST("profile/delete-session")
    suspend fun deleteActiveSession(@Body body: DeleteSessionRequest): EmptyResponse

    /**
     * No body is passed, so Retrofit posts an empty one; deleteActiveSession instead names a
     * single session in a DeleteSessionRequest.
     */
    @POST("profile/delete-all-sessions")
    suspend fun deleteAllActiveSessions(): EmptyResponse

    @POST("profile/email")
    suspend fun sendEmailAddress(@Body body: EmailAddressRequest): EmptyResponse

    @POST("profile/confirm-email")
    suspend fun confirmEmailAddress(@Body body: EmailConfirmationRequest): EmptyResponse

    @POST("profile/email-otp")
    suspend fun sendEmailOtp(@Body body: EmailOtpRequest): OtpResponse

    @GET("profile/referral-info")
    suspend fun getReferralInformation(): ReferralInfoResponse

    @GET("profile/invite-links")
    suspend fun getInviteLinks(): List<InviteLinkResponse>

    @POST("profile/create-invite-link")
    suspend fun createInviteLink(@Body body: CreateInviteLinkRequest): EmptyResponse

    @POST("profile/delete-invite-link")
    suspend fun deleteInviteLink(@Body body: InviteLinkIdRequest): EmptyResponse

    @POST("profile/default-invite-link")
    suspend fun setDefaultInviteLink(@Body body: InviteLinkIdRequest): EmptyResponse

    @POST("profile/invite-sms")
    suspend fun sendInviteSms(@Body body: InviteSmsRequest): EmptyResponse

    /**
     * This pages by page and page_size, unlike the page and size of the notification lists.
     */
    @GET("profile/income-history")
    suspend fun getIncomeHistory(@Query("page") page: Int, @Query("page_size") pageSize: Int): List<IncomeHistoryResponse>
}
