package report

import com.melnodex.melnodex.models.ReportInfo
import com.melnodex.melnodex.models.SendReportResult
import java.math.BigDecimal
import kotlinx.coroutines.flow.Flow
import resource.Resource

/** The user's problem reports (error tracking) on the server. */
interface ReportRepository {

    fun sendReport(
        amount: BigDecimal?,
        rialEquivalent: BigDecimal?,
        address: String?,
        txid: String?,
        link: String?,
        currencyId: Long?,
        networkId: Long?,
        withdrawId: Long?,
        typeId: Int
    ): Flow<Resource<SendReportResult?>>

    /** The report sent about the withdrawal [withdrawId]; null when none was. */
    fun getReportInfo(withdrawId: Long): Flow<Resource<ReportInfo?>>

    fun getReportListFromRemote(): Flow<Resource<List<ReportInfo>>>

    fun getReportList(): Flow<Resource<List<ReportInfo?>>>

    // A withdrawal's details' names.

    /** Reports a problem with the withdrawal [transactionId] of [amount] ([volume] in rial) to [address] on [chain]. */
    fun createWithdrawalReport(
        amount: BigDecimal,
        volume: BigDecimal,
        address: String,
        chain: Int,
        depositLink: String?,
        currencyId: Long,
        memo: String?,
        transactionId: Long,
        typeId: Int,
    ) = sendReport(amount, volume, address, null, depositLink, currencyId, chain.toLong(), transactionId, typeId)

    /** A report of the problem type [errorTrackingTypeId] alone (the profile form's, about verification). */
    @Suppress("UNCHECKED_CAST")
    fun sendReport(errorTrackingTypeId: Int) =
        sendReport(null, null, null, null, null, null, null, null, errorTrackingTypeId) as Flow<Resource<SendReportResult>>

    // The report list's names.

    /** The user's reports, as the server lists them. */
    fun getReports(): Flow<Resource<List<ReportInfo>>> = getReportListFromRemote()

    fun refreshReports(): Flow<Resource<List<ReportInfo>>> = getReportListFromRemote()

    /** Sends a report of [orderType] about [walletCurrencyId] worth [amount] ([price] in rial). */
    fun buildRequest(
        amount: BigDecimal?,
        price: BigDecimal?,
        isoCode: String?,
        rialPrice: String?,
        networkScope: String?,
        currencyPairId: Long?,
        walletCurrencyId: Long?,
        orderType: Int,
    ): Flow<Resource<SendReportResult>>
}
