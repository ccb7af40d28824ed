package com.melnodex.data.reports

import com.melnodex.data.utils.apiFlow
import com.melnodex.data.utils.networkBoundFlow
import common.LanguageProvider
import common.TimestampConverter
import core.Resource
import dao.LocalDao
import dto.RemoteReport
import dto.ReportRequest
import entity.LocalReport
import java.math.BigDecimal
import kotlinx.coroutines.flow.Flow
import mapper.toReportInfo
import model.ReportInfo
import model.SendReportResult
import remote.RemoteService
import repository.ReportRepository

class DefaultReportRepository(
    private val remoteService: RemoteService,
    private val localDao: LocalDao,
    val langProvider: LanguageProvider,
) : ReportRepository {
    /**
     * This value is sent as the last ReportRequest argument in both sendReport and getReportInfo.
     */
    val KOTLIN_TYPE = "kotlin"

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
            { SendReportResult(it.a(), typeId) }
        )

    override fun getReportInfo(withdrawId: Long): Flow<Resource<ReportInfo?>> =
        apiFlow(
            {
                // Every field except withdrawId is null here, including typeId.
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
            { report -> report.a()?.toReportInfo(langProvider.getId()) }
        )

    override fun getReportListFromRemote(): Flow<Resource<List<ReportInfo>>> =
        apiFlow(
            { remoteService.getReportList() },
            { reports ->
                reports.map { it.toReportInfo(langProvider.getId()) }
            }
        )


    /**
     * Unlike getReportListFromRemote, the remote list is stored through insertReports, and the
     * emitted list is mapped from LocalReport rows.
     */
    override fun getReportList(): Flow<Resource<List<ReportInfo?>>> =
        networkBoundFlow(
            { localDao.getAllReports() },
            { remoteService.getReportList() },
            { response: List<RemoteReport> ->
                localDao.insertReports(
                    response.map {
                        // These arguments are positional, so their order must match LocalReport's
                        // constructor. Both e()-derived fields are null when e() is null.
                        LocalReport(
                            it.d(),
                            it.b(),
                            it.c(),
                            it.a(),
                            it.g(),
                            it.f(),
                            it.e()?.a(),
                            it.e()?.b(),
                            it.h()
                        )
                    }
                )
            },
            { localData: List<LocalReport> ->
                localData.map { report ->
                    val id = langProvider.getId()
                    // A row whose c() is null becomes a null entry instead of being dropped, which
                    // is why this list allows nulls. The c() value goes through toLong() before
                    // the timestamp conversion.
                    report.c()?.let {
                        // The language id is read once per row. Only "fa" selects f(); any other
                        // id falls back to e().
                        ReportInfo(
                            report.d(),
                            report.b(),
                            TimestampConverter.toZonedDateTime(it.toLong()),
                            report.a(),
                            report.h(),
                            report.g(),
                            if (id == "fa") report.f() else report.e(),
                            report.i()
                        )
                    }
                }
            }
        )
}
