/*
 * Retrofit suspend calls for world-market currencies: a page of the list by offset and limit, one
 * currency's detail by id, a request to add one to the exchange, and a conversion between two of
 * them.
 */
package com.melnodex.data.remote

import com.melnodex.data.remote.dtos.AddGlobalCurrencyRequest
import com.melnodex.data.remote.dtos.ConvertedGlobalCurrencyDto
import com.melnodex.data.remote.dtos.GlobalCurrenciesResponse
import com.melnodex.data.remote.dtos.GlobalCurrencyDetailDto
import com.melnodex.data.remote.utils.EmptyResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** The world market's currencies. */
interface GlobalCurrencyService {

    @GET("global-currencies/list")
    suspend fun getGlobalCurrencies(@Query("offset") offset: Int, @Query("limit") limit: Int): GlobalCurrenciesResponse

    @GET("global-currencies/detail")
    suspend fun getGlobalCurrencyDetail(@Query("id") currencyId: Long): GlobalCurrencyDetailDto

    @POST("global-currencies/add-request")
    suspend fun addGlobalCurrencyToMelnodex(@Body request: AddGlobalCurrencyRequest): EmptyResponse

    /**
     * Retrofit writes the Float count with its toString, so 2.5 goes as count=2.5 and ten million
     * goes as count=1.0E7.
     */
    @GET("global-currencies/convert")
    suspend fun convertGlobalCurrency(
        @Query("base_id") baseId: Long,
        @Query("converted_id") convertedId: Long,
        @Query("count") count: Float,
    ): ConvertedGlobalCurrencyDto
}
