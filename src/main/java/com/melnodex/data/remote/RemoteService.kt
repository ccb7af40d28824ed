package com.melnodex.data.remote

import com.melnodex.data.remote.dtos.BetaServiceResponse
import com.melnodex.data.remote.dtos.ConfigResponse
import com.melnodex.data.remote.dtos.ForceUpdateResponse
import com.melnodex.data.remote.dtos.UpdateInfoResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** The configuration calls of the exchange API. */
interface RemoteService {

    @FormUrlEncoded
    @POST("configs/fcm-token")
    suspend fun setFCMAppToken(@Field("token") token: String)

    @GET("configs/session")
    suspend fun getConfig(): ConfigResponse

    @GET("configs/beta-service")
    suspend fun getAppBetaService(@Query("sid") sid: String): BetaServiceResponse

    @GET("configs/about")
    suspend fun getAboutText(): String

    @GET("configs/update-info")
    suspend fun getUpdateInfo(): UpdateInfoResponse

    @GET("configs/force-update")
    suspend fun checkForceUpdate(@Query("version") version: String): ForceUpdateResponse
}
