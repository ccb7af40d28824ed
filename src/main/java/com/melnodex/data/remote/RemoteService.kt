/*
 * Declares Retrofit suspend calls for push-token registration, session and beta config, the about
 * text, update checks, ping, currency networks and commission data; each decodes the body into its
 * return type and throws on a non-2xx status.
 */
package com.melnodex.data.remote

import com.melnodex.data.remote.dtos.BetaServiceResponse
import com.melnodex.data.remote.dtos.CommissionLevelResponse
import com.melnodex.data.remote.dtos.TradeFeeDto
import com.melnodex.data.remote.dtos.ConfigResponse
import com.melnodex.data.remote.dtos.ForceUpdateResponse
import com.melnodex.data.remote.dtos.NetworkDescriptionResponse
import com.melnodex.data.remote.dtos.NetworkResponse
import com.melnodex.data.remote.utils.EmptyResponse
import com.melnodex.data.remote.utils.ForgetPasswordResponse
import com.melnodex.data.remote.dtos.UpdateInfoResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.QueryMap
import retrofit2.http.Query

/** The configuration calls of the exchange API, and the currencies' networks. */
interface RemoteService {

    /**
     * Form-encoded, so the token goes in the body as the form field token, not as JSON.
     */
    @FormUrlEncoded
    @POST("configs/fcm-token")
    suspend fun setFCMAppToken(@Field("token") token: String): EmptyResponse

    @GET("configs/session")
    suspend fun getConfig(): ConfigResponse

    @GET("configs/beta-service")
    suspend fun getAppBetaService(@Query("sid") sid: String): BetaServiceResponse

    @GET("configs/about")
    suspend fun getAboutText(): String

    @GET("configs/update-info")
    suspend fun getUpdateInfo(): UpdateInfoResponse

    /**
     * The version string is sent as the version query parameter, and the answer carries only the
     * isForceUpdate flag.
     */
    @GET("configs/force-update")
    suspend fun checkForceUpdate(@Query("version") version: String): ForceUpdateResponse

    /**
     * currencyId fills the path segment, and each entry of the map becomes one query parameter, so
     * the caller picks the names and values.
     */
    @GET("networks/{currencyId}")
    suspend fun getNetworks(@Path("currencyId") currencyId: Int, @QueryMap type: HashMap<String, Int>): List<NetworkResponse>

    @GET("networks/descriptions")
    suspend fun getNetworkDescriptions(@QueryMap params: HashMap<String, Int>): List<NetworkDescriptionResponse>

    @GET("configs/ping")
    suspend fun ping(): ForgetPasswordResponse

    /** The user's commission level and 30-day turnover. */
    @GET("commissions/level")
    suspend fun getCommissionLevel(): CommissionLevelResponse

    /** The trade fee table of the commission levels. */
    @GET("commissions/trade-fees")
    suspend fun getTradeFees(): List<TradeFeeDto>
}
