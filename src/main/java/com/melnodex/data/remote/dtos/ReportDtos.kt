/*
 * Gson-mapped shapes for problem reports. ReportRequest is sent, and SendReportResponse returns
 * its tracking code. ReportResponse returns a withdrawal's existing report as a RemoteReport, with
 * the state name in both languages.
 */
package com.melnodex.data.remote.dtos

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

/** A problem report to send, or (all but [withdrawId] null) the question for a withdrawal's report. */
data class ReportRequest(
    @SerializedName("amount") val amount: BigDecimal?,
    @SerializedName("rial_equivalent") val rialEquivalent: BigDecimal?,
    @SerializedName("address") val address: String?,
    @SerializedName("txid") val txid: String?,
    @SerializedName("link") val link: String?,
    @SerializedName("currency_id") val currencyId: Long?,
    @SerializedName("network_id") val networkId: Long?,
    @SerializedName("withdraw_id") val withdrawId: Long?,
    @SerializedName("type_id") val typeId: Int?,
    @SerializedName("platform") val platform: String,
)

/**
 * trackingCode is nullable, so a reply may arrive without one.
 */
data class SendReportResponse(@SerializedName("tracking_code") val trackingCode: String?)

/** The report of a withdrawal, null when none was sent. */
data class ReportResponse(@SerializedName("report") val report: RemoteReport?)

/**
 * The report state's title in English and Persian; either may be null.
 */
data class ReportStateName(
    @SerializedName("en") val nameEn: String?,
    @SerializedName("fa") val nameFa: String?,
)

/**
 * A report already sent. Its time comes both as text (createdAt) and as ms (createdAtMs), and both
 * are nullable. stateId is given alongside its localized state name.
 */
data class RemoteReport(
    @SerializedName("id") val id: Long,
    @SerializedName("created_at") val createdAt: String?,
    @SerializedName("created_at_ms") val createdAtMs: Long?,
    @SerializedName("address") val address: String?,
    @SerializedName("tracking_code") val trackingCode: String?,
    @SerializedName("state_id") val stateId: Long?,
    @SerializedName("state") val state: ReportStateName?,
    @SerializedName("type_id") val typeId: Long?,
    @SerializedName("description") val description: String?,
)
