/*
 * Part of the replacement exchange server (see ExchangeServer): gift cards. A card takes its amount
 * (and a physical card's postage, in rial) from the sender's available balance, carries the
 * security strategy its sender chose (PHONE: a code sent to the phone the sender named; PIN: the
 * six digits the server made; WORDS: the fourteen words the server made, chosen one by one among
 * others) and credits the receiver once, when the right code, PIN or words come. A sender whose
 * authenticator is on confirms with its code.
 */
package com.melnodex.server

import com.melnodex.server.ExchangeServer.ApiError
import java.math.BigDecimal

/** The gift cards of the server, held by ExchangeState.giftCards. */
class GiftCardState {
    class Template(val id: Int, val title: String, val description: String, val price: String)

    class Card(
        val id: Long, val number: String, val senderSid: String, val currencyId: Long, val amount: BigDecimal,
        val message: String?, val design: String, val issueType: String, val strategy: String, val phone: String?,
        val pin: String?, val words: List<String>?, val receiverName: String?, val receiverPhone: String?,
        val address: String?, val postalCode: String?, val fee: BigDecimal, val createdAt: Long,
    ) {
        var receiverSid: String? = null
        var updatedAt: Long = createdAt
        /** The next of the fourteen words the receiver is to choose, and the wrong choices so far. */
        var wordStep = 0
        var wrongWords = 0
    }

    /** The currencies a gift card may be made of: BTC, ETH and USDT. */
    val allowedCurrencies: MutableList<Long> = mutableListOf(1L, 3L, 4L)

    /** A physical card's postage, in rial, taken with the card. */
    var postage: BigDecimal = BigDecimal("300000")

    val templates: MutableList<Template> = mutableListOf(
        Template(1, "Birthday", "Balloons and confetti", "0"),
        Template(2, "Nowruz", "Spring blossoms", "0"),
        Template(3, "Thank you", "A plain card with a ribbon", "0"),
    )

    val cards: MutableList<Card> = java.util.Collections.synchronizedList(mutableListOf())

    /** The words a WORDS card's choices come from. */
    val wordList = listOf(
        "apple", "river", "stone", "cloud", "tiger", "maple", "ocean", "amber", "piano", "lemon", "eagle", "coral",
        "delta", "frost", "grape", "honey", "ivory", "jelly", "koala", "lunar", "mango", "noble", "olive", "pearl",
    )

    private val random = java.security.SecureRandom()
    private var lastId = 7000L
    fun nextId() = synchronized(this) { ++lastId }

    /** The sixteen-digit number of card [id]: 6037 and the id (the card's secret, not its number, guards it). */
    fun newNumber(id: Long): String = "6037" + id.toString().padStart(12, '0')

    fun newPin(): String = (1..6).map { random.nextInt(10) }.joinToString("")

    fun newWords(): List<String> = wordList.shuffled(random).take(14)

    /** The choices of a WORDS card's next step: its right word among three others, in a fixed order. */
    fun choices(card: Card): List<String> {
        val right = card.words!![card.wordStep]
        return (wordList.filter { it != right }.shuffled(java.util.Random(card.id * 31 + card.wordStep)).take(5) + right).sorted()
    }
}

internal object GiftCardEndpoints {

    private fun ExchangeServer.Request.field(name: String): String? =
        json?.takeIf { it.isJsonObject }?.asJsonObject?.get(name)?.takeUnless { it.isJsonNull }?.asString?.trim()
            ?.takeIf { it.isNotEmpty() }

    private fun cardJson(card: GiftCardState.Card, forSender: Boolean) = mapOf(
        "id" to card.id, "currency_id" to card.currencyId, "amount" to card.amount.toPlainString(), "message" to card.message,
        "design_name" to card.design, "fee" to card.fee.toPlainString(), "issue_type" to card.issueType,
        "card_number" to card.number, "created_at" to card.createdAt, "updated_at" to card.updatedAt,
        "user" to card.senderSid, "receiver" to card.receiverSid, "security_strategy" to card.strategy,
        "phone_number" to card.phone, "receiver_name" to card.receiverName, "receiver_phone" to card.receiverPhone,
        "address" to card.address, "postal_code" to card.postalCode, "is_used" to (card.receiverSid != null),
        // Only the sender sees the card's secret, to hand it to the receiver.
        "pin" to card.pin?.takeIf { forSender }, "password" to card.words?.joinToString(" ")?.takeIf { forSender },
    )

    /** A card that can still be activated. */
    private fun ExchangeState.openCard(number: String): GiftCardState.Card {
        val card = giftCards.cards.firstOrNull { it.number == number.filter(Char::isDigit) }
            ?: throw ApiError(404, "No gift card has this number")
        if (card.receiverSid != null) throw ApiError(400, "This gift card has been activated already")
        return card
    }

    /** Credits [user] with the card's amount, once. */
    private fun ExchangeState.redeem(card: GiftCardState.Card, user: ExchangeState.User) = synchronized(card) {
        if (card.receiverSid != null) throw ApiError(400, "This gift card has been activated already")
        card.receiverSid = user.sid
        card.updatedAt = System.currentTimeMillis()
        val balance = (user.available[card.currencyId] ?: BigDecimal.ZERO) + card.amount
        user.available[card.currencyId] = balance
        wallet.transactions += WalletState.Transaction(wallet.newId(), user.sid, card.currencyId, card.amount, balance,
            WalletState.DEPOSIT, card.updatedAt, null, "Gift card ${card.number}")
    }

    fun register(server: ExchangeServer) = with(server) {
        val gifts = state.giftCards
        fun user(request: ExchangeServer.Request) = Endpoints.user(state, request)
        fun page(request: ExchangeServer.Request, items: List<GiftCardState.Card>): List<GiftCardState.Card> {
            val page = request.params["page"]?.toIntOrNull() ?: 1
            val size = request.params["size"]?.toIntOrNull() ?: 20
            return items.sortedByDescending { it.id }.drop((page - 1).coerceAtLeast(0) * size).take(size)
        }

        route("GET", "gift-cards/currencies") { gifts.allowedCurrencies.toList() }
        route("GET", "gift-cards/templates") {
            gifts.templates.map {
                mapOf("id" to it.id, "title" to it.title, "description" to it.description,
                    "image_url" to "https://app.example/gift-cards/${it.id}.png", "price" to it.price)
            }
        }
        route("POST", "gift-cards/create") { request ->
            val user = user(request)
            val currencyId = request.field("currency_id")?.toLongOrNull()
            if (currencyId == null || currencyId !in gifts.allowedCurrencies) throw ApiError(400, "Gift cards are not made of this currency")
            val amount = request.field("amount")?.toBigDecimalOrNull()
            if (amount == null || amount.signum() <= 0) throw ApiError(400, "Enter the amount")
            val strategy = request.field("security_type") ?: throw ApiError(400, "Choose how the card is secured")
            if (strategy !in setOf("PHONE", "PIN", "WORDS")) throw ApiError(400, "Choose how the card is secured")
            val phone = request.field("phone_number")
            if (strategy == "PHONE" && (phone == null || !Regex("09\\d{9}").matches(phone))) throw ApiError(400, "Enter a valid mobile number")
            val issueType = request.field("issue_type") ?: "VIRTUAL"
            val physical = issueType == "PHYSICAL"
            if (physical && (request.field("address") == null || request.field("receiver_name") == null))
                throw ApiError(400, "Enter the receiver's name and address")
            user.totpKey?.takeIf { user.sid !in state.security.unconfirmedGoogle }?.let {
                if (request.field("ga_code") != ExchangeState.totp(it)) throw ApiError(400, "The authenticator code is wrong")
            }
            val fee = if (physical) gifts.postage else BigDecimal.ZERO
            synchronized(user) {
                if ((user.available[currencyId] ?: BigDecimal.ZERO) < amount) throw ApiError(400, "Your balance is not enough")
                if ((user.available[2L] ?: BigDecimal.ZERO) < fee) throw ApiError(400, "Your rial balance does not cover the postage")
                val now = System.currentTimeMillis()
                val id = gifts.nextId()
                val card = GiftCardState.Card(
                    id, gifts.newNumber(id), user.sid, currencyId, amount, request.field("message"),
                    request.field("design_name") ?: "1", issueType, strategy, phone,
                    gifts.newPin().takeIf { strategy == "PIN" }, gifts.newWords().takeIf { strategy == "WORDS" },
                    request.field("receiver_name"), request.field("receiver_phone"), request.field("address"),
                    request.field("postal_code"), fee, now,
                )
                for ((id, spent) in listOf(currencyId to amount, 2L to fee).filter { it.second.signum() > 0 }) {
                    val balance = user.available.getValue(id) - spent
                    user.available[id] = balance
                    state.wallet.transactions += WalletState.Transaction(state.wallet.newId(), user.sid, id, spent.negate(), balance,
                        WalletState.WITHDRAW, now, null, "Gift card ${card.number}")
                }
                gifts.cards += card
                // The sender gets the card's PIN by e-mail (or SMS), to hand on with its number.
                card.pin?.let { pin ->
                    val to = user.email ?: user.mobile ?: user.username
                    state.messages += ExchangeState.Message(to, "Your gift card ${card.number} PIN: $pin", pin)
                    println("SERVER: message to $to: Your gift card ${card.number} PIN: $pin")
                }
                cardJson(card, forSender = true)
            }
        }
        route("GET", "gift-cards/{number}/security-strategy") { request ->
            user(request)
            mapOf("security_strategy" to state.openCard(request.param("number")).strategy)
        }
        route("POST", "gift-cards/{number}/phone-code") { request ->
            user(request)
            val card = state.openCard(request.param("number"))
            if (card.strategy != "PHONE") throw ApiError(400, "This gift card is not secured by a phone")
            state.sendCode(card.phone!!, "gift card")
            emptyMap<String, Any>()
        }
        route("POST", "gift-cards/{number}/activate/phone") { request ->
            val user = user(request)
            val card = state.openCard(request.param("number"))
            if (card.strategy != "PHONE") throw ApiError(400, "This gift card is not secured by a phone")
            val sent = state.messages.lastOrNull { it.to == card.phone && it.text.startsWith("Your gift card code") }
            if (sent == null || sent.code != request.field("otp")) throw ApiError(400, "The code is wrong")
            state.messages.remove(sent)
            state.redeem(card, user)
            mapOf("result" to true)
        }
        route("POST", "gift-cards/{number}/activate/pin") { request ->
            val user = user(request)
            val card = state.openCard(request.param("number"))
            if (card.strategy != "PIN") throw ApiError(400, "This gift card is not secured by a PIN")
            if (request.field("pin") != card.pin) throw ApiError(400, "The PIN is wrong")
            state.redeem(card, user)
            mapOf("result" to true)
        }
        // No word: the choices of the step the receiver is at. A right word moves to the next step (the
        // fourteenth activates the card); a wrong one starts the words again.
        route("POST", "gift-cards/{number}/activate/words") { request ->
            val user = user(request)
            val card = state.openCard(request.param("number"))
            if (card.strategy != "WORDS") throw ApiError(400, "This gift card is not secured by words")
            val word = request.field("word")
            var message = "Choose word ${card.wordStep + 1}"
            if (word != null) {
                if (word == card.words!![card.wordStep]) card.wordStep++ else { card.wrongWords++; card.wordStep = 0; message = "Wrong word, start again" }
            }
            if (card.wordStep == 14) {
                state.redeem(card, user)
                mapOf("success" to true, "items" to emptyList<String>(), "code" to card.wrongWords, "message" to "Activated", "step" to 14)
            } else {
                mapOf("success" to false, "items" to gifts.choices(card), "code" to card.wrongWords, "message" to message,
                    "step" to card.wordStep + 1)
            }
        }
        route("GET", "gift-cards/sent") { request ->
            val user = user(request)
            page(request, gifts.cards.filter { it.senderSid == user.sid }).map { cardJson(it, forSender = true) }
        }
        route("GET", "gift-cards/received") { request ->
            val user = user(request)
            page(request, gifts.cards.filter { it.receiverSid == user.sid }).map { cardJson(it, forSender = false) }
        }
    }
}
