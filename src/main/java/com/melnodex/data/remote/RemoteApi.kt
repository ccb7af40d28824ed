/*
 * Declares three argument-free Retrofit GET calls under util/; each suspends until the body is
 * decoded into its DTO and throws on a non-2xx status.
 */
package com.melnodex.data.remote

import com.melnodex.data.remote.dtos.AuthRulesResponse
import com.melnodex.data.remote.dtos.CampaignResponse
import com.melnodex.data.remote.dtos.HomeIconDto
import retrofit2.http.GET

/** The home icons, the authentication rules and the campaign. */
interface RemoteApi {

    @GET("util/home-icons")
    suspend fun fetchHomeIcons(): List<HomeIconDto>

    @GET("util/auth-rules")
    suspend fun fetchAuthRules(): AuthRulesResponse

    @GET("util/campaign")
    suspend fun fetchCampaignData(): CampaignResponse
}
