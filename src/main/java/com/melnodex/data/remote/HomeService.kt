package com.melnodex.data.remote

import com.melnodex.data.remote.dtos.UserLimitGroupDto
import retrofit2.http.GET

/** The home calls of the exchange API. */
interface HomeService {

    @GET("home/user-limits")
    suspend fun fetchUserLimits(): List<UserLimitGroupDto>
}
