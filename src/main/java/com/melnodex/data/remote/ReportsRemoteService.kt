package com.melnodex.data.remote

import com.melnodex.data.remote.dtos.RemoteReport
import com.melnodex.data.remote.dtos.ReportRequest
import com.melnodex.data.remote.dtos.ReportResponse
import com.melnodex.data.remote.dtos.SendReportResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/** The user's problem reports (error tracking): send one, read the one of a withdrawal, list them. */
interface ReportsRemoteService {

    @POST("reports/send")
    suspend fun sendReport(@Body request: ReportRequest): SendReportResponse

    @POST("reports/info")
    suspend fun getReport(@Body request: ReportRequest): ReportResponse

    @GET("reports")
    suspend fun getReportList(): List<RemoteReport>
}
