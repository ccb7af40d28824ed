package com.melnodex.data.remote

import retrofit2.http.GET
import retrofit2.http.Query

/** The ids of the items of a type (banner, global, faq, comment) the user liked, disliked or marked favourite. */
interface UserInteractTogglesListService {

    @GET("interactions/likes")
    suspend fun getLikes(@Query("type") type: String): List<Long>

    @GET("interactions/dislikes")
    suspend fun getDislikes(@Query("type") type: String): List<Long>

    @GET("interactions/favorites")
    suspend fun getFavorites(@Query("type") type: String): List<Long>
}
