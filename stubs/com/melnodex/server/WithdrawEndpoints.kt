/*
 * Part of the replacement exchange server (see ExchangeServer): withdrawals. A request is checked
 * against the network's minimum and fee and the user's available balance, its amount is locked, and
 * it waits (status 6) for the code the server sends to the user's mobile or e-mail when the code
 * step asks for it (send-code, again on each ask), plus the
 * authenticator's code when the user has one on; a right code sends it on as pending (status 1).
 * The user's level must allow the withdrawal (crypto from level 2); rial goes to one of the user's
 * approved bank cards (its id or its sheba number as the address). The saved withdraw
 * addresses are CardsEndpoints'.
 */
package com.melnodex.server

import com.melnodex.server.ExchangeServer.ApiError
import java.math.BigDecimal

/** The codes that withdrawals wait for, by withdrawal id (ExchangeState.withdrawals). */
class WithdrawState {
    companion object {
        const val AWAITING_CODE = 6
        const val PENDING = 1
    }

    val codes: MutableMap<Long, String> = java.util.Collections.synchronizedMap(mutableMapOf())
}

internal object WithdrawEndpoints {

    private fun ExchangeServer.Request.field(name: String): String? =
        json?.takeIf { it.isJsonObject }?.asJsonObject?.get(name)?.takeUnless { it.isJsonNull }?.asString?.trim()
            ?.takeIf { it.isNotEmpty() }

    private fun ExchangeState.receiver(user: ExchangeState.User) = user.mobile ?: user.email ?: user.username

    private fun ExchangeState.withdrawOf(user: ExchangeState.User, request: ExchangeServer.Request) =
        wallet.withdraws.firstOrNull { it.sid == user.sid && it.id.toString() == request.param("withdrawId") }
            ?: throw ApiError(404, "No such withdrawal")

    fun register(server: ExchangeServer) = with(server) {
        route("GET", "wallet/withdrawal-fee/{currencyId}") { request ->
            state.currencies.firstOrNull { it.id.toString() == request.param("currencyId") }?.withdrawFee
                ?: throw ApiError(404, "No such currency")
        }
        route("POST", "wallet/withdraws/submit/{currencyId}") { request ->
            val user = Endpoints.user(state, request)
            val currencyId = request.param("currencyId").toLong()
            val amount = request.field("amount")?.toBigDecimalOrNull() ?: throw ApiError(400, "Enter the amount")
            val address = request.field("wallet_address") ?: throw ApiError(400, "Enter the address")
            val perks = state.levelPerks.first { it.level == user.kycLevel }
            if (!(if (currencyId == 2L) perks.rialWithdraw else perks.cryptoWithdraw)) throw ApiError(403, "Authenticate your account to withdraw")
            val (fee, minimum) = if (currencyId == 2L) {
                state.cards.cards.firstOrNull { it.sid == user.sid && (it.id.toString() == address || it.sheba == address) && it.status == 1 && it.type != 1 }
                    ?: throw ApiError(400, "Choose an approved bank account")
                BigDecimal.ZERO to BigDecimal("100000")
            } else {
                val network = state.cards.networks.firstOrNull { it.id.toString() == request.field("network_id") && it.currencyId == currencyId }
                    ?: throw ApiError(400, "Choose the network")
                network.withdrawFee.toBigDecimal() to network.withdrawMin.toBigDecimal()
            }
            if (amount < minimum) throw ApiError(400, "The amount is below the minimum withdrawal of ${minimum.toPlainString()}")
            if (amount <= fee) throw ApiError(400, "The amount must be more than the fee of ${fee.toPlainString()}")
            val withdraw = synchronized(state.trade.lock) {
                val available = user.available[currencyId] ?: BigDecimal.ZERO
                if (amount > available) throw ApiError(400, "Your balance is not enough")
                user.available[currencyId] = available - amount
                user.locked[currencyId] = (user.locked[currencyId] ?: BigDecimal.ZERO) + amount
                WalletState.Withdraw(state.wallet.newId(), user.sid, currencyId, amount, address, request.field("address_tag"),
                    WithdrawState.AWAITING_CODE, System.currentTimeMillis(), networkId = request.field("network_id")?.toIntOrNull() ?: 0)
                    .also { state.wallet.withdraws += it }
            }
            mapOf("id" to withdraw.id, "need_verification" to true)
        }
        route("POST", "wallet/withdraws/{withdrawId}/send-code") { request ->
            val user = Endpoints.user(state, request)
            val withdraw = state.withdrawOf(user, request)
            if (withdraw.statusId != WithdrawState.AWAITING_CODE) return@route mapOf("verified" to true, "cell_number" to state.receiver(user), "remaining_seconds" to 0)
            state.withdrawals.codes[withdraw.id] = state.sendCode(state.receiver(user), "withdrawal")
            mapOf("verified" to false, "cell_number" to state.receiver(user), "remaining_seconds" to 120)
        }
        route("POST", "wallet/withdraws/{withdrawId}/verify") { request ->
            val user = Endpoints.user(state, request)
            val withdraw = state.withdrawOf(user, request)
            if (withdraw.statusId != WithdrawState.AWAITING_CODE) throw ApiError(400, "This withdrawal is verified already")
            if (request.field("sms_code")?.padStart(6, '0') != state.withdrawals.codes[withdraw.id]) throw ApiError(400, "The code is wrong")
            if (user.totpKey != null && user.sid !in state.security.unconfirmedGoogle &&
                request.field("ga_code")?.padStart(6, '0') != ExchangeState.totp(user.totpKey!!)
            ) throw ApiError(400, "The authenticator code is wrong")
            state.withdrawals.codes -= withdraw.id
            withdraw.statusId = WithdrawState.PENDING
            emptyMap<String, Any>()
        }
    }
}
