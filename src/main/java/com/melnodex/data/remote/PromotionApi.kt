package com.melnodex.data.remote

import com.melnodex.data.remote.dtos.UserLevelPerkDto
import com.melnodex.melnodex.models.KycStatus
import retrofit2.http.GET

/** The signed-in user's KYC level and what each level allows. */
interface PromotionApi {

    @GET("kyc/status")
    suspend fun getKycStatus(): KycStatus

    @GET("kyc/level-perks")
    suspend fun getUserLevelPerks(): List<UserLevelPerkDto>
}
