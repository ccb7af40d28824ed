package com.melnodex.data.remote

import com.melnodex.data.remote.dtos.AppInitResponse
import retrofit2.http.GET

/** The calls made when the app starts. */
interface AppInitService {

    @GET("configs/app_disorder")
    suspend fun getAppInit(): AppInitResponse

    @GET("configs/chart-available-pairs")
    suspend fun getChartAvailablePairs(): List<Long>?
}
