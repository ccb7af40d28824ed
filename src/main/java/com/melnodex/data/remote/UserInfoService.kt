package com.melnodex.data.remote

import com.melnodex.data.remote.dtos.UserInfoCommentsResponse
import retrofit2.http.GET
import retrofit2.http.Query

/** Another user's public profile: their comments (pages from 1) with their counts. */
interface UserInfoService {
    @GET("users/comments")
    suspend fun getUserInfoComments(
        @Query("page") page: Int,
        @Query("page_size") pageSize: Int,
        @Query("user_id") userId: Long,
    ): UserInfoCommentsResponse
}
