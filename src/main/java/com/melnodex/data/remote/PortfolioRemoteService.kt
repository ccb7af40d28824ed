package com.melnodex.data.remote

import com.melnodex.data.remote.dtos.PortfolioResponse
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** The user's portfolio: its days, its last day and the request to start it. */
interface PortfolioRemoteService {

    /** The portfolio's last [days] days, in any order. */
    @GET("portfolio/status")
    suspend fun getPortfolioStatus(@Query("days") days: Int): List<PortfolioResponse>

    @GET("portfolio/last-day")
    suspend fun getLastDayPortfolio(): PortfolioResponse

    @POST("portfolio/activation")
    suspend fun requestForPortfolioActivation(): List<PortfolioResponse>
}
