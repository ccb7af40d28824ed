package com.melnodex.data.remote

import com.melnodex.data.remote.dtos.MobileNumberRequest
import com.melnodex.data.remote.dtos.KycPersonalInfoResponse
import com.melnodex.data.remote.dtos.UserLevelPerkDto
import com.melnodex.data.remote.dtos.VerificationCodeRequest
import com.melnodex.melnodex.models.DocType
import com.melnodex.melnodex.models.KycStatus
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

    @POST("kyc/mobile/code")
    suspend fun sendMobileCode(): VerificationStatusDto

    @POST("kyc/mobile/verify")
    suspend fun verifyMobileCode(@Body request: VerificationCodeRequest)

    @Multipart
    @POST("kyc/personal-info")
    suspend fun sendPersonalInfo(
        @Part("name") name: RequestBody, @Part("national_id") nationalId: RequestBody, @Part("birth_date") birthDate: RequestBody,
    ): KycPersonalInfoResponse

    @GET("kyc/foreigner-identity-types")
    suspend fun getForeignerIdentityTypes(): List<DocType>

    @Multipart
    @POST("kyc/foreigner-info")
    suspend fun sendForeignerPersonalInfo(
        @Part("name") name: RequestBody, @Part("doc_type_id") docTypeId: RequestBody, @Part file: MultipartBody.Part,
    )

    @Multipart
    @POST("kyc/foreigner-selfie")
    suspend fun uploadSelfiePic(@Part file: MultipartBody.Part)
}
