/*
 * Retrofit suspend calls fetch either the whole currency list or one currency, whose id Retrofit
 * writes into the path.
 */
package com.melnodex.data.remote

import com.melnodex.data.remote.dtos.CurrencyDto
import retrofit2.http.GET
import retrofit2.http.Path

/** The exchange's currencies. */
interface CurrencyService {

    @GET("currencies/list")
    suspend fun getAllCurrencies(): List<CurrencyDto>

    @GET("currencies/{id}")
    suspend fun getCurrencyById(@Path("id") id: Long): CurrencyDto
}
