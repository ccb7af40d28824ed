/*
 * Part of the replacement exchange server (see ExchangeServer): problem reports (error tracking) and
 * the cancellation of a withdrawal. A report gets a tracking code and waits for the staff's check
 * (state 2, pending); a withdrawal has one report at most, and a deposit not credited names one of
 * the coin's networks (with the transaction's id, address and link as the user gives them). A withdrawal that still waits for its
 * code (status 6) may be cancelled: it is marked cancelled (4) and its locked amount comes back.
 */
package com.melnodex.server

import com.melnodex.server.ExchangeServer.ApiError
import java.math.BigDecimal

/** The users' problem reports (ReportEndpoints). */
class ReportState {
    companion object {
        const val PENDING = 2L
        const val CANCELLED = 4
    }

    class Report(
        val id: Long, val sid: String, val typeId: Int, val withdrawId: Long?, val address: String?, val amount: String?,
        val description: String?, val trackingCode: String, val createdAt: Long, var stateId: Long = PENDING,
        val currencyId: Long? = null, val networkId: Long? = null, val txid: String? = null, val link: String? = null,
    )

    val reports: MutableList<Report> = java.util.Collections.synchronizedList(mutableListOf())
    private var lastId = 700L
    fun nextId() = synchronized(this) { ++lastId }
}

internal object ReportEndpoints {

    /** The kind of a deposit not credited (the app's ErrorTrackingTypeId.DEPOSIT). */
    private const val DEPOSIT = 2

    private val states = mapOf(2L to ("در انتظار" to "Pending"), 4L to ("تایید شده" to "Confirmed"), 5L to ("رد شده" to "Rejected"))

    private fun ExchangeServer.Request.field(name: String): String? =
        json?.takeIf { it.isJsonObject }?.asJsonObject?.get(name)?.takeUnless { it.isJsonNull }?.asString?.trim()
            ?.takeIf { it.isNotEmpty() }

    private fun json(report: ReportState.Report) = mapOf(
        "id" to report.id, "created_at" to java.time.Instant.ofEpochMilli(report.createdAt).toString(), "created_at_ms" to report.createdAt,
        "address" to report.address, "tracking_code" to report.trackingCode, "state_id" to report.stateId,
        "state" to states[report.stateId]?.let { mapOf("fa" to it.first, "en" to it.second) }, "type_id" to report.typeId,
        "description" to report.description,
    )

    fun register(server: ExchangeServer) = with(server) {
        val reports = state.reports
        route("POST", "reports/send") { request ->
            val user = Endpoints.user(state, request)
            val typeId = request.field("type_id")?.toIntOrNull() ?: throw ApiError(400, "Choose the problem")
            val withdrawId = request.field("withdraw_id")?.toLongOrNull()
            if (withdrawId != null) {
                state.wallet.withdraws.firstOrNull { it.sid == user.sid && it.id == withdrawId } ?: throw ApiError(404, "No such withdrawal")
                if (reports.reports.any { it.withdrawId == withdrawId }) throw ApiError(400, "This withdrawal has been reported already")
            }
            val currencyId = request.field("currency_id")?.toLongOrNull()
            val networkId = request.field("network_id")?.toLongOrNull()
            if (typeId == DEPOSIT && state.cards.networks.none { it.id == networkId && it.currencyId == currencyId })
                throw ApiError(400, "Choose the coin and its network")
            val report = ReportState.Report(reports.nextId(), user.sid, typeId, withdrawId, request.field("address"), request.field("amount"),
                request.field("description"), "TR" + (100000 + reports.nextId()), System.currentTimeMillis(),
                currencyId = currencyId, networkId = networkId, txid = request.field("txid"), link = request.field("link"))
            reports.reports += report
            mapOf("tracking_code" to report.trackingCode)
        }
        route("POST", "reports/info") { request ->
            val user = Endpoints.user(state, request)
            val withdrawId = request.field("withdraw_id")?.toLongOrNull()
            mapOf("report" to reports.reports.firstOrNull { it.sid == user.sid && it.withdrawId != null && it.withdrawId == withdrawId }?.let(::json))
        }
        route("GET", "reports") { request ->
            val user = Endpoints.user(state, request)
            reports.reports.filter { it.sid == user.sid }.sortedByDescending { it.id }.map(::json)
        }
        route("POST", "wallet/withdraws/{itemId}/cancel") { request ->
            val user = Endpoints.user(state, request)
            val withdraw = state.wallet.withdraws.firstOrNull { it.sid == user.sid && it.id.toString() == request.param("itemId") }
                ?: throw ApiError(404, "No such withdrawal")
            synchronized(state.trade.lock) {
                if (withdraw.statusId != WithdrawState.AWAITING_CODE) throw ApiError(400, "This withdrawal can no longer be cancelled")
                withdraw.statusId = ReportState.CANCELLED
                user.locked[withdraw.currencyId] = (user.locked[withdraw.currencyId] ?: BigDecimal.ZERO) - withdraw.amount
                user.available[withdraw.currencyId] = (user.available[withdraw.currencyId] ?: BigDecimal.ZERO) + withdraw.amount
            }
            state.withdrawals.codes -= withdraw.id
            emptyMap<String, Any>()
        }
    }
}
