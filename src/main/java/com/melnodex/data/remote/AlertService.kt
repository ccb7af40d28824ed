package com.melnodex.data.remote

import com.melnodex.data.remote.dtos.AlertRequest
import com.melnodex.data.remote.dtos.AlertsResponse
import com.melnodex.data.remote.utils.EmptyResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/** The logged-in user's price alerts (the answers that carry nothing are EmptyResponse, so that the envelope's status is checked). */
interface AlertService {

    @GET("price-alerts")
    suspend fun fetchAlerts(): AlertsResponse

    @POST("price-alerts")
    suspend fun createAlert(@Body request: AlertRequest): EmptyResponse

    @POST("price-alerts/{id}/delete")
    suspend fun deleteAlert(@Path("id") id: Long): EmptyResponse
}
