/*
 * Part of the replacement exchange server (see ExchangeServer): deposits. Each user's deposit
 * addresses per currency and network (made on request, with a memo tag where the network takes
 * one); the chain's stand-in, `POST chain/deposit` {address, amount}, which sends coins to an
 * address so that a deposit waits unconfirmed until the user's next refresh credits it; the rial
 * payment gateway's stand-in: the payment URL the app asks for points at this server's
 * `gateway/pay/{token}` page, and opening it pays, credits the rial balance and redirects to the
 * app's return link `melnodex-application://payment/?status=1&value=<toman>`; and the payment IDs
 * (rial deposits by bank transfer) made for the IBAN of one of the user's approved bank accounts,
 * waiting for their owner's registration on the payment-ID service's page.
 */
package com.melnodex.server

import com.melnodex.server.ExchangeServer.ApiError
import java.math.BigDecimal

/** The deposit addresses, gateway payments and payment IDs of the server, held by ExchangeState.deposit. */
class DepositState {
    class Address(val sid: String, val currencyId: Long, val networkId: Long, val address: String, val tag: String?)

    /** A gateway payment of [amount] rial: waiting until its page is opened, then paid. */
    class Payment(val token: String, val sid: String, val amount: BigDecimal, val cardId: Long?, var paid: Boolean = false)

    class PaymentId(val sid: String, val iban: String, val payId: String, val fullName: String)

    val addresses: MutableList<Address> = java.util.Collections.synchronizedList(mutableListOf())
    val payments: MutableList<Payment> = java.util.Collections.synchronizedList(mutableListOf())
    val paymentIds: MutableList<PaymentId> = java.util.Collections.synchronizedList(mutableListOf())

    /** The exchange's account that payment-ID transfers go to. */
    val destinationIban = "IR820540102680020817909002"
    val destinationDepositNumber = "0102680020817909002"

    private val random = java.security.SecureRandom()
    private fun digits(n: Int) = (1..n).map { random.nextInt(10) }.joinToString("")
    private fun hex(n: Int) = (1..n).map { "0123456789abcdef"[random.nextInt(16)] }.joinToString("")
    fun token() = hex(24)

    /** A new address in the form of [network]'s chain. */
    fun newAddress(network: CardsState.Network): String = when (network.name) {
        "BTC" -> "bc1q" + hex(38)
        "TRC20" -> "T" + (1..33).map { "123456789ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnopqrstuvwxyz"[random.nextInt(57)] }.joinToString("")
        else -> "0x" + hex(40)
    }

    fun newTag() = digits(9)

    fun newPayId() = digits(12)

    /** The payment-ID service's page where the owner registers a new ID (an outside site). */
    fun registrationPage(payId: String) = "https://variz.jibit.ir/$payId"

    /**
     * The chain's stand-in: [amount] of the address's coin arrives at [address]. The deposit waits
     * unconfirmed among the owner's deposits until a refresh credits it (WalletState.confirmDeposits).
     */
    fun credit(state: ExchangeState, address: String, amount: BigDecimal, tag: String? = null): WalletState.Deposit {
        val owner = addresses.firstOrNull { it.address == address && (it.tag == null || it.tag == tag) }
            ?: throw ApiError(404, "No such deposit address")
        if (amount.signum() <= 0) throw ApiError(400, "The amount must be positive")
        val deposit = WalletState.Deposit(state.wallet.newId(), owner.sid, owner.currencyId, amount, address, hex(64), false,
            System.currentTimeMillis(), owner.networkId.toInt())
        state.wallet.deposits += deposit
        return deposit
    }

    /** Pays the payment of [token]: the rial goes to the user's balance as a confirmed deposit. Null when unknown or paid. */
    fun pay(state: ExchangeState, token: String): Payment? {
        val payment = synchronized(payments) { payments.firstOrNull { it.token == token && !it.paid }?.also { it.paid = true } } ?: return null
        val user = state.users.values.first { it.sid == payment.sid }
        val deposit = WalletState.Deposit(state.wallet.newId(), user.sid, 2L, payment.amount, "gateway", "gw-$token", false,
            System.currentTimeMillis())
        state.wallet.deposits += deposit
        synchronized(state.trade.lock) { state.wallet.confirmDeposits(user, 2L) }
        return payment
    }
}

internal object DepositEndpoints {

    private fun ExchangeServer.Request.field(name: String): String? =
        json?.takeIf { it.isJsonObject }?.asJsonObject?.get(name)?.takeUnless { it.isJsonNull }?.asString?.trim()
            ?.takeIf { it.isNotEmpty() }

    /** The smallest rial deposit through the gateway, and the largest. */
    private val MIN_PAYMENT = BigDecimal("100000")
    private val MAX_PAYMENT = BigDecimal("2000000000")

    fun register(server: ExchangeServer) = with(server) {
        val deposit = state.deposit

        // The user's addresses on the given networks.
        route("POST", "wallet/addresses") { request ->
            val user = Endpoints.user(state, request)
            val networks = request.json?.asJsonObject?.get("network_id")?.takeIf { it.isJsonArray }?.asJsonArray?.map { it.asLong }.orEmpty()
            deposit.addresses.filter { it.sid == user.sid && it.networkId in networks }.map { address ->
                mapOf("address" to address.address, "network_id" to address.networkId, "has_tag" to (address.tag != null),
                    "currency_id" to address.currencyId, "tag" to address.tag)
            }
        }
        // An address on each network of the currency that the user has none on yet.
        route("POST", "wallet/addresses/create") { request ->
            val user = Endpoints.user(state, request)
            val currencyId = request.field("currency_id")?.toLongOrNull()
            val networks = state.cards.networks.filter { it.currencyId == currencyId && it.currencyId != 2L }
            if (networks.isEmpty()) throw ApiError(400, "This currency has no deposit network")
            synchronized(deposit.addresses) {
                networks.filter { network -> deposit.addresses.none { it.sid == user.sid && it.networkId == network.id } }.forEach {
                    deposit.addresses += DepositState.Address(user.sid, it.currencyId, it.id, deposit.newAddress(it),
                        if (it.tag) deposit.newTag() else null)
                }
            }
            emptyMap<String, Any>()
        }
        // The chain's stand-in: coins sent to a deposit address.
        route("POST", "chain/deposit") { request ->
            val amount = request.field("amount")?.toBigDecimalOrNull() ?: throw ApiError(400, "Enter the amount")
            val sent = deposit.credit(state, request.field("address") ?: throw ApiError(400, "Enter the address"), amount, request.field("tag"))
            mapOf("tx_id" to sent.txId)
        }

        // A payment of the amount in rial through the gateway, from one of the user's approved deposit cards when given.
        route("GET", "wallet/rial-deposit/payment-url") { request ->
            val user = Endpoints.user(state, request)
            if (!state.levelPerks.first { it.level == user.kycLevel }.rialDeposit) throw ApiError(403, "Authenticate your account to deposit rial")
            val amount = request.params["amount"]?.toBigDecimalOrNull() ?: throw ApiError(400, "Enter the amount")
            if (amount < MIN_PAYMENT) throw ApiError(400, "The smallest deposit is ${MIN_PAYMENT.toPlainString()} rial")
            if (amount > MAX_PAYMENT) throw ApiError(400, "The largest deposit is ${MAX_PAYMENT.toPlainString()} rial")
            val cardId = request.params["card_id"]?.toLongOrNull()
            if (cardId != null && state.cards.cards.none { it.id == cardId && it.sid == user.sid && it.status == 1 })
                throw ApiError(400, "Choose one of your approved cards")
            val payment = DepositState.Payment(deposit.token(), user.sid, amount, cardId)
            deposit.payments += payment
            "${baseUrl}gateway/pay/${payment.token}"
        }
        // The gateway's page: paying redirects to the app with status 1 and the amount in toman; a paid or unknown payment with status 0.
        route("GET", "gateway/pay/{token}") { request ->
            val paid = deposit.pay(state, request.param("token"))
            ExchangeServer.Redirect("melnodex-application://payment/?status=${if (paid != null) 1 else 0}" +
                "&value=${paid?.amount?.divide(BigDecimal.TEN)?.toPlainString() ?: 0}")
        }

        route("GET", "wallet/jibits") { request ->
            val user = Endpoints.user(state, request)
            deposit.paymentIds.filter { it.sid == user.sid }.map {
                mapOf("user_iban" to it.iban, "registry_status" to "WAITING_FOR_REGISTRATION", "fail_reason" to null,
                    "destination_iban" to deposit.destinationIban, "destination_deposit_number" to deposit.destinationDepositNumber,
                    "pay_id" to it.payId, "user_token" to it.sid)
            }
        }
        // A payment ID for the IBAN of one of the user's approved bank accounts, one per IBAN.
        route("POST", "wallet/jibits") { request ->
            val user = Endpoints.user(state, request)
            val iban = request.field("iban")?.removePrefix("IR") ?: throw ApiError(400, "Choose a bank account")
            if (state.cards.cards.none { it.sid == user.sid && it.status == 1 && it.sheba?.removePrefix("IR") == iban })
                throw ApiError(400, "Choose one of your approved bank accounts")
            synchronized(deposit.paymentIds) {
                if (deposit.paymentIds.any { it.sid == user.sid && it.iban == "IR$iban" }) throw ApiError(400, "This account has a payment ID already")
                DepositState.PaymentId(user.sid, "IR$iban", deposit.newPayId(), request.field("full_name").orEmpty())
                    .also { deposit.paymentIds += it }.let { deposit.registrationPage(it.payId) }
            }
        }
    }
}
