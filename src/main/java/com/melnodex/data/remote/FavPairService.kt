/*
 * Two Retrofit suspend calls: a GET of the favourite pairs, and a POST of a FavPairRequest to the
 * toggle path, which carries no payload back.
 */
package com.melnodex.data.remote

import com.melnodex.data.remote.dtos.FavPairRequest
import com.melnodex.data.remote.dtos.FavPairsResponse
import com.melnodex.data.remote.utils.EmptyResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/** The favourite pairs of the logged-in user. */
interface FavPairService {

    @GET("fav-pairs")
    suspend fun getFavPairs(): FavPairsResponse

    @POST("fav-pairs/toggle")
    suspend fun toggleFavPair(@Body request: FavPairRequest): EmptyResponse
}
