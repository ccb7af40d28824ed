/*
 * Implements ReportRepository by sending report requests to ReportsRemoteService and reading
 * reports back, with one list path stored through ReportsDao. Each remote method wraps its work in
 * apiFlow with two lambdas: one that makes the service call, and one that maps the response to a
 * domain model. getReportList instead gives networkBoundFlow four lambdas: a local query, a remote
 * fetch, a save into LocalReport rows, and a mapping from those rows. Every ReportInfo is built
 * using the language id read from langProvider while mapping, so state names follow the language
 * current at that moment.
 */
package com.melnodex.data.reports

import com.melnodex.data.utils.apiFlow
import com.melnodex.data.utils.networkBoundFlow
import com.melnodex.data.utils.LanguageProvider
import com.melnodex.data.utils.TimestampConverter
import resource.Resource
import com.melnodex.data.local.dao.ReportsDao
import com.melnodex.data.remote.dtos.RemoteReport
import com.melnodex.data.remote.dtos.ReportRequest
import com.melnodex.data.local.entities.LocalReport
import java.math.BigDecimal
import kotlinx.coroutines.flow.Flow
import com.melnodex.data.utils.toReportInfo
import com.melnodex.data.utils.getId
import com.melnodex.melnodex.models.ReportInfo
import com.melnodex.melnodex.models.SendReportResult
import com.melnodex.data.remote.ReportsRemoteService
import report.ReportRepository

class DefaultReportRepository(
    private val remoteService: ReportsRemoteService,
    private val localDao: ReportsDao,
    val langProvider: LanguageProvider,
) : ReportRepository {
    /**
     * Sent as the last field of every ReportRequest built in this class, so each request carries
     * the same fixed type string.
     */
    val KOTLIN_TYPE = "kotlin"

    /**
     * The typeId in the result is the caller's own argument echoed back. Only the trackingCode
     * comes from the response.
     */
    override fun sendReport(
        amount: BigDecimal?,
        rialEquivalent: BigDecimal?,
        address: String?,
        txid: String?,
        link: String?,
        currencyId: Long?,
        networkId: Long?,
        withdrawId: Long?,
        typeId: Int
    ): Flow<Resource<SendReportResult?>> =
        apiFlow(
            {
                // All nine arguments go through unchanged, in the order ReportRequest's
                // constructor expects, and KOTLIN_TYPE is appended at the end.
                remoteService.sendReport(
                    ReportRequest(
                        amount,
                        rialEquivalent,
                        address,
                        txid,
                        link,
                        currencyId,
                        networkId,
                        withdrawId,
                        typeId,
                        KOTLIN_TYPE
                    )
                )
            },
            { SendReportResult(it.trackingCode, typeId) }
        )

    /**
     * Like sendReport, this sends a report and returns a tracking code. The difference is in how
     * the arguments map onto ReportRequest.
     */
    override fun buildRequest(
        amount: BigDecimal?,
        price: BigDecimal?,
        isoCode: String?,
        rialPrice: String?,
        networkScope: String?,
        currencyPairId: Long?,
        walletCurrencyId: Long?,
        orderType: Int
    ): Flow<Resource<SendReportResult>> =
        apiFlow(
            {
                // Positional mapping: price fills the second slot (rialEquivalent in sendReport),
                // walletCurrencyId fills the sixth (currencyId), and orderType takes the typeId
                // slot. Every other field is null.
                remoteService.sendReport(
                    ReportRequest(amount, price, null, null, null, walletCurrencyId, null, null, orderType, KOTLIN_TYPE)
                )
            },
            { SendReportResult(it.trackingCode, orderType) }
        )

    /**
     * The result is null when the response's report field is null, because of the safe call in the
     * mapping lambda.
     */
    override fun getReportInfo(withdrawId: Long): Flow<Resource<ReportInfo?>> =
        apiFlow(
            {
                // Only withdrawId and KOTLIN_TYPE are set, so the withdraw id alone selects the
                // report.
                remoteService.getReport(
                    ReportRequest(
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        withdrawId,
                        null,
                        KOTLIN_TYPE
                    )
                )
            },
            { report -> report.report?.toReportInfo(langProvider.getId()) }
        )

    /**
     * Unlike getReportList, this maps the remote list directly and writes nothing to ReportsDao.
     * langProvider.getId() is read again for each element.
     */
    override fun getReportListFromRemote(): Flow<Resource<List<ReportInfo>>> =
        apiFlow(
            { remoteService.getReportList() },
            { reports ->
                reports.map { it.toReportInfo(langProvider.getId()) }
            }
        )


    /**
     * The element type is nullable because the last lambda maps rows without a createdAtMs to
     * null.
     */
    override fun getReportList(): Flow<Resource<List<ReportInfo?>>> =
        networkBoundFlow(
            { localDao.getAllReports() },
            { remoteService.getReportList() },
            { response: List<RemoteReport> ->
                localDao.insertReports(
                    response.map {
                        // These arguments are positional, so their order must match LocalReport's
                        // constructor. Both state-name fields are null when the state is.
                        LocalReport(
                            it.id,
                            it.createdAt,
                            it.createdAtMs,
                            it.address,
                            it.trackingCode,
                            it.stateId,
                            it.state?.nameEn,
                            it.state?.nameFa,
                            it.typeId
                        )
                    }
                )
            },
            { localData: List<LocalReport> ->
                localData.map { report ->
                    val id = langProvider.getId()
                    // A row whose createdAtMs is null becomes a null entry instead of being dropped, which
                    // is why this list allows nulls. The createdAtMs value goes through toLong() before
                    // the timestamp conversion.
                    report.createdAtMs?.let {
                        // The language id is read once per row. Only "fa" selects the Persian state name;
                        // any other id falls back to the English one.
                        ReportInfo(
                            report.id,
                            report.createdAt,
                            TimestampConverter.toZonedDateTime(it.toLong()),
                            report.address,
                            report.typeId,
                            report.stateId,
                            if (id == "fa") report.stateNameFa else report.stateNameEn,
                            report.trackingCode
                        )
                    }
                }
            }
        )
}
