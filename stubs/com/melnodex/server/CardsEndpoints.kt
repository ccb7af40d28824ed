/*
 * Part of the replacement exchange server (see ExchangeServer): the user's bank cards and accounts
 * and saved withdraw addresses. A sheba number's bank comes from its bank code (its 3rd to 5th
 * digits) and its owner is the user; a new card waits for approval (status 0), an approved one has
 * status 1, a rejected one -1. Saved withdraw addresses are kept per user with their favourite mark;
 * the currencies' withdraw networks are listed with them.
 */
package com.melnodex.server

import com.melnodex.server.ExchangeServer.ApiError
import java.math.BigInteger

/** The cards and saved addresses of the server, held by ExchangeState.cards. */
class CardsState {
    /** A card or account of the user [sid]: type 1 deposit, 2 withdraw, 3 both; status 1, 0 or -1. */
    class Card(
        val id: Long, val sid: String, var bankName: String?, var sheba: String?, var cardNumber: String?,
        var type: Int, var status: Int, val createdAt: Long,
    )

    class WithdrawAddress(val id: Long, val sid: String, val currencyId: Long, val networkId: Long, val address: String,
        val tag: String?, var isFavorite: Boolean)

    class Network(val id: Long, val name: String, val currencyId: Long, val withdrawFee: Double, val tag: Boolean, val withdrawMin: Double)

    /** The banks by their sheba bank code: English and Persian names. */
    val banks: Map<String, Pair<String, String>> = mapOf(
        "017" to ("Bank Melli" to "بانک ملی"), "015" to ("Bank Sepah" to "بانک سپه"), "012" to ("Bank Mellat" to "بانک ملت"),
        "018" to ("Tejarat Bank" to "بانک تجارت"), "056" to ("Saman Bank" to "بانک سامان"), "054" to ("Parsian Bank" to "بانک پارسیان"),
        "057" to ("Bank Pasargad" to "بانک پاسارگاد"), "016" to ("Keshavarzi Bank" to "بانک کشاورزی"),
    )

    val cards: MutableList<Card> = java.util.Collections.synchronizedList(mutableListOf())
    val addresses: MutableList<WithdrawAddress> = java.util.Collections.synchronizedList(mutableListOf())
    val networks: MutableList<Network> = mutableListOf(
        Network(1, "BTC", 1, 0.0005, false, 0.001), Network(2, "ERC20", 3, 0.005, false, 0.01),
        Network(3, "TRC20", 4, 1.0, false, 10.0), Network(4, "ERC20", 4, 5.0, false, 10.0),
        Network(5, "Shetab", 2, 0.0, false, 0.0),
    )
    private var lastId = 0L

    fun nextId() = synchronized(this) { ++lastId }

    /** The 24 digits of a sheba number, with or without its IR, when its check digits hold; else null. */
    fun shebaDigits(text: String): String? {
        val digits = text.trim().removePrefix("IR").removePrefix("ir").replace(" ", "")
        if (digits.length != 24 || !digits.all { it.isDigit() }) return null
        // ISO 13616: the country code and check digits go to the end, I = 18, R = 27; the rest mod 97 is 1.
        return digits.takeIf { BigInteger(digits.substring(2) + "1827" + digits.substring(0, 2)).mod(BigInteger.valueOf(97)) == BigInteger.ONE }
    }
}

internal object CardsEndpoints {

    private fun ExchangeServer.Request.field(name: String): String? =
        json?.takeIf { it.isJsonObject }?.asJsonObject?.get(name)?.takeUnless { it.isJsonNull }?.asString?.trim()
            ?.takeIf { it.isNotEmpty() }

    private fun cardJson(card: CardsState.Card) = mapOf(
        "id" to card.id, "bank_name" to card.bankName, "sheba" to card.sheba, "card_number" to card.cardNumber,
        "card_status" to card.status, "sheba_status" to card.status, "type" to card.type, "created_at" to card.createdAt,
        "status" to card.status,
    )

    private fun ExchangeState.cardOf(user: ExchangeState.User, request: ExchangeServer.Request) =
        cards.cards.firstOrNull { it.sid == user.sid && it.id.toString() == request.field("card_id") }
            ?: throw ApiError(404, "No such card")

    /** The bank of a valid sheba number; an empty or wrong one is refused. */
    private fun ExchangeState.bankOf(sheba: String?): Pair<String, Pair<String, String>> {
        if (sheba == null) throw ApiError(400, "Enter the sheba number")
        val digits = cards.shebaDigits(sheba) ?: throw ApiError(400, "The sheba number is not valid")
        return digits to (cards.banks[digits.substring(2, 5)] ?: throw ApiError(400, "The sheba number's bank is not known"))
    }

    private fun ownerOf(user: ExchangeState.User) =
        listOfNotNull(user.firstName, user.lastName).joinToString(" ").ifBlank { user.username }

    private fun addressJson(address: CardsState.WithdrawAddress) = mapOf(
        "id" to address.id, "currency_id" to address.currencyId, "network_id" to address.networkId,
        "is_favorite" to address.isFavorite, "address" to address.address,
    )

    fun register(server: ExchangeServer) = with(server) {
        route("GET", "bank-cards/list") { request ->
            val user = Endpoints.user(state, request)
            state.cards.cards.filter { it.sid == user.sid }.sortedByDescending { it.createdAt }.map(::cardJson)
        }
        route("POST", "bank-cards/inquiry") { request ->
            val user = Endpoints.user(state, request)
            val (sheba, bank) = state.bankOf(request.field("card_number"))
            mapOf("bank_name_en" to bank.first, "bank_name_fa" to bank.second, "card_number" to null, "sheba" to sheba, "owner" to ownerOf(user))
        }
        // Rial accounts need the KYC level that allows rial transfers.
        route("POST", "bank-cards/add") { request ->
            val user = Endpoints.user(state, request)
            if (!state.levelPerks.first { it.level == user.kycLevel }.rialWithdraw) throw ApiError(403, "Authenticate your account to add a bank card")
            val (sheba, bank) = state.bankOf(request.field("card_number"))
            if (state.cards.cards.any { it.sid == user.sid && it.sheba == sheba }) throw ApiError(400, "This sheba number is registered already")
            state.cards.cards += CardsState.Card(state.cards.nextId(), user.sid, bank.first, sheba, null, 1, 0, System.currentTimeMillis() / 1000)
            null
        }
        route("POST", "bank-cards/delete-pending") { request ->
            val user = Endpoints.user(state, request)
            val card = state.cardOf(user, request)
            if (card.status != 0) throw ApiError(400, "Only a card awaiting approval is removed this way")
            state.cards.cards.remove(card)
            null
        }
        route("POST", "bank-cards/delete") { request ->
            val user = Endpoints.user(state, request)
            val card = state.cardOf(user, request)
            if (card.status == 0) throw ApiError(400, "A card awaiting approval is removed as pending")
            state.cards.cards.remove(card)
            null
        }
        // A new card number or sheba number sends the card back for approval.
        route("POST", "bank-cards/edit") { request ->
            val user = Endpoints.user(state, request)
            val card = state.cardOf(user, request)
            val number = request.field("account_number")
            val sheba = request.field("sheba")
            if (number == null && sheba == null) throw ApiError(400, "Enter the new number")
            if (number != null) {
                if (number.length != 16 || !number.all { it.isDigit() }) throw ApiError(400, "The card number is not valid")
                card.cardNumber = number
            }
            if (sheba != null) state.bankOf(sheba).let { (digits, bank) -> card.sheba = digits; card.bankName = bank.first }
            card.status = 0
            null
        }

        route("POST", "withdraw-addresses/list") { request ->
            val user = Endpoints.user(state, request)
            val currency = request.field("currency_id")
            val network = request.field("network_id")
            state.cards.addresses.filter {
                it.sid == user.sid && (currency == null || it.currencyId.toString() == currency) && (network == null || it.networkId.toString() == network)
            }.sortedByDescending { it.id }.map(::addressJson)
        }
        route("POST", "withdraw-addresses/add") { request ->
            val user = Endpoints.user(state, request)
            val currencyId = request.field("currency_id")?.toLongOrNull()
            val network = state.cards.networks.firstOrNull { it.id.toString() == request.field("network_id") && it.currencyId == currencyId }
                ?: throw ApiError(400, "Choose the currency and its network")
            val address = request.field("address") ?: throw ApiError(400, "Enter the address")
            state.cards.addresses += CardsState.WithdrawAddress(state.cards.nextId(), user.sid, network.currencyId, network.id, address,
                request.field("tag"), false)
            null
        }
        route("POST", "withdraw-addresses/toggle-favorite") { request ->
            val user = Endpoints.user(state, request)
            // A withdrawal's address (withdraw_id) is saved among the user's addresses on its first mark.
            val withdraw = request.field("withdraw_id")?.let { id -> state.wallet.withdraws.firstOrNull { it.sid == user.sid && it.id.toString() == id } }
            val address = (if (withdraw != null) state.cards.addresses.firstOrNull {
                it.sid == user.sid && it.currencyId == withdraw.currencyId && it.address == withdraw.address
            } ?: CardsState.WithdrawAddress(state.cards.nextId(), user.sid, withdraw.currencyId, withdraw.networkId.toLong(), withdraw.address,
                withdraw.tag, false).also { state.cards.addresses += it }
            else state.cards.addresses.firstOrNull { it.sid == user.sid && it.id.toString() == request.field("withdraw_address_id") })
                ?: throw ApiError(404, "No such address")
            address.isFavorite = !address.isFavorite
            null
        }
        route("POST", "withdraw-addresses/remove") { request ->
            val user = Endpoints.user(state, request)
            if (!state.cards.addresses.removeIf { it.sid == user.sid && it.id.toString() == request.field("withdraw_address_id") })
                throw ApiError(404, "No such address")
            null
        }

        route("GET", "networks/{currencyId}") { request ->
            state.cards.networks.filter { it.currencyId.toString() == request.param("currencyId") }.map {
                mapOf("id" to it.id, "name" to it.name, "currency_id" to it.currencyId, "withdraw_fee" to it.withdrawFee, "tag" to it.tag,
                    "withdraw_min" to it.withdrawMin, "deposit_min" to 0.0, "is_deposit_suspend" to false, "is_withdraw_suspend" to false,
                    "updated_at" to System.currentTimeMillis() / 1000)
            }
        }
        route("GET", "networks/descriptions") { emptyList<Any>() }
        route("GET", "configs/ping") { null }
    }
}
