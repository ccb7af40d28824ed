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
}
