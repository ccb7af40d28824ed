/*
 * Retrofit suspend calls for notifications and alerts: a page of each by page and size, marking
 * one or all as seen, and the unseen count.
 */
package com.melnodex.data.remote

import com.melnodex.data.remote.dtos.NotificationDto
import com.melnodex.data.remote.dtos.SeenMessageRequest
import com.melnodex.data.remote.dtos.UnseenCountResponse
import com.melnodex.data.remote.dtos.UserAlertDto
import com.melnodex.data.remote.utils.EmptyResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** The user's notifications and alerts. */
interface NotificationApi {

    /**
     * Notifications and alerts are separate endpoints with their own DTOs, though both page by
     * page and size.
     */
    @GET("notifications/list")
    suspend fun getNotifications(@Query("page") page: Int, @Query("size") size: Int): List<NotificationDto>

    /** [isSeen] 0 asks for the unseen alerts only, null for all. */
    @GET("notifications/alerts")
    suspend fun getUserAlerts(
        @Query("page") page: Int,
        @Query("size") size: Int,
        @Query("is_seen") isSeen: Int?
    ): List<UserAlertDto>

    @POST("notifications/seen")
    suspend fun sendUserSeenMessage(@Body body: SeenMessageRequest): EmptyResponse

    /**
     * This has no body, which Retrofit sends as an empty POST body. Only the single seen call
     * names what it marks.
     */
    @POST("notifications/seen-all")
    suspend fun sendUserSeenAllMessages(): EmptyResponse

    @GET("notifications/unseen-count")
    suspend fun getUnseenAlertsCount(): UnseenCountResponse
}
