/*
 * Declares the Retrofit endpoints of the KYC flow under kyc/: reads of the status, level perks,
 * video result, document types and states, and posts that send phone numbers, codes, personal
 * info, documents, selfies and survey answers. Each method suspends until Retrofit decodes the
 * body into its return type, and throws on a non-2xx status. The mobile and owns-phone groups
 * share MobileNumberRequest and VerificationCodeRequest.
 */
package com.melnodex.data.remote

import com.melnodex.data.remote.dtos.MobileNumberRequest
import com.melnodex.data.remote.dtos.KycDocumentsResponse
import com.melnodex.data.remote.dtos.KycPersonalInfoResponse
import com.melnodex.data.remote.dtos.SurveyRatingRequest
import com.melnodex.data.remote.dtos.SurveyReviewRequest
import com.melnodex.data.remote.dtos.UserLevelPerkDto
import com.melnodex.data.remote.dtos.VerificationCodeRequest
import com.melnodex.data.remote.utils.EmptyResponse
import com.melnodex.melnodex.models.DocType
import com.melnodex.melnodex.models.KycStatus
import com.melnodex.melnodex.models.StateItem
import com.melnodex.data.remote.dtos.VerificationStatusDto
import com.melnodex.melnodex.models.VideoProcessingResult
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

/** The signed-in user's KYC level and what each level allows. */
interface PromotionApi {

    @GET("kyc/status")
    suspend fun getKycStatus(): KycStatus

    @GET("kyc/level-perks")
    suspend fun getUserLevelPerks(): List<UserLevelPerkDto>

    @GET("kyc/video-result")
    suspend fun getVideoProcessingResult(): VideoProcessingResult

    @POST("kyc/mobile")
    suspend fun sendMobileNumber(@Body request: MobileNumberRequest): VerificationStatusDto

    /**
     * Takes no arguments, so Retrofit sends this POST with an empty body and nothing in the
     * request names the number.
     */
    @POST("kyc/mobile/code")
    suspend fun sendMobileCode(): VerificationStatusDto

    @POST("kyc/mobile/verify")
    suspend fun verifyMobileCode(@Body request: VerificationCodeRequest): EmptyResponse

    /**
     * Each RequestBody is written unchanged as a text part under its annotated name, so the caller
     * sets its content and media type, including the birth date format.
     */
    @Multipart
    @POST("kyc/personal-info")
    suspend fun sendPersonalInfo(
        @Part("name") name: RequestBody, @Part("national_id") nationalId: RequestBody, @Part("birth_date") birthDate: RequestBody,
    ): KycPersonalInfoResponse

    @GET("kyc/foreigner-identity-types")
    suspend fun getForeignerIdentityTypes(): List<DocType>

    /**
     * The file part has no name in its annotation because a MultipartBody.Part carries its own
     * part name and file name, which the caller sets.
     */
    @Multipart
    @POST("kyc/foreigner-info")
    suspend fun sendForeignerPersonalInfo(
        @Part("name") name: RequestBody, @Part("doc_type_id") docTypeId: RequestBody, @Part file: MultipartBody.Part,
    ): EmptyResponse

    @Multipart
    @POST("kyc/foreigner-selfie")
    suspend fun uploadSelfiePic(@Part file: MultipartBody.Part): EmptyResponse

    @POST("kyc/owns-phone")
    suspend fun sendOwnsPhoneNumber(@Body request: MobileNumberRequest): EmptyResponse

    @POST("kyc/owns-phone/code")
    suspend fun sendOwnsPhoneCode(): VerificationStatusDto

    @POST("kyc/owns-phone/verify")
    suspend fun verifyOwnsPhoneCode(@Body request: VerificationCodeRequest): EmptyResponse

    @GET("kyc/identity-types")
    suspend fun getIdentityTypes(): List<DocType>

    @GET("kyc/states")
    suspend fun getStateList(): List<StateItem>

    /**
     * All six fields are RequestBody text parts, so the caller must encode isOldNationalCard and
     * the ids as text.
     */
    @Multipart
    @POST("kyc/documents")
    suspend fun sendPersonalDocs(
        @Part("serial_no") serialNo: RequestBody, @Part("postal_code") postalCode: RequestBody, @Part("address") address: RequestBody,
        @Part("state_id") stateId: RequestBody, @Part("type_id") typeId: RequestBody, @Part("is_old_national_card") isOldNationalCard: RequestBody,
        @Part file: MultipartBody.Part,
    ): KycDocumentsResponse

    /**
     * Answers with KycPersonalInfoResponse, like sendPersonalInfo, while the picture uploads
     * answer with EmptyResponse.
     */
    @Multipart
    @POST("kyc/selfie-video")
    suspend fun uploadSelfieVideo(@Part file: MultipartBody.Part): KycPersonalInfoResponse

    @Multipart
    @POST("kyc/selfie-picture")
    suspend fun uploadUserSelfiePic(@Part file: MultipartBody.Part): EmptyResponse

    @POST("kyc/survey/hearing")
    suspend fun sendSurveyReview(@Body request: SurveyReviewRequest): EmptyResponse

    @POST("kyc/survey/rating")
    suspend fun sendSurveyRating(@Body request: SurveyRatingRequest): EmptyResponse
}
