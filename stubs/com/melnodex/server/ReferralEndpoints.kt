/*
 * Part of the replacement exchange server (see ExchangeServer): referrals. Each user has invite
 * links (a code and the share of the referral bonus the inviter keeps, the rest going to the
 * invited friend); a sign-up with a link's code records the referral, and each fee a referred user
 * pays gives the inviter a bonus, the link's share of the fee's referral part.
 */
package com.melnodex.server

import java.math.BigDecimal
import java.math.RoundingMode

/** The referral state of the server, held by ExchangeState.referrals. */
class ReferralState {
    class InviteLink(val id: Long, val owner: String, val code: String, val myBonus: Int, val description: String?, var isDefault: Boolean)
    class Referral(val inviter: String, val invited: String, val linkId: Long)
    class Income(val id: Long, val sid: String, val amount: BigDecimal, val currencyId: Long, val createdAt: Long)

    val links: MutableList<InviteLink> = java.util.Collections.synchronizedList(mutableListOf())
    val referrals: MutableList<Referral> = java.util.Collections.synchronizedList(mutableListOf())
    val incomes: MutableList<Income> = java.util.Collections.synchronizedList(mutableListOf())

    /** The share of each fee that goes to referrals (split between inviter and friend by the link). */
    var referralSharePercent = 30

    fun linksOf(sid: String) = links.filter { it.owner == sid }

    /** A new link of [sid]; the first link, or one asked to be, becomes the default. */
    fun create(sid: String, myBonus: Int, description: String?, isDefault: Boolean): InviteLink {
        if (myBonus !in 0..referralSharePercent) throw ExchangeServer.ApiError(400, "bonus out of range")
        val mine = linksOf(sid)
        if (isDefault) mine.forEach { it.isDefault = false }
        val code = sid.takeLast(4) + (links.size + 1).toString().padStart(3, '0')
        return InviteLink((links.maxOfOrNull { it.id } ?: 0) + 1, sid, code, myBonus, description, isDefault || mine.isEmpty())
            .also { links += it }
    }

    fun linkOf(sid: String, id: Long) = linksOf(sid).firstOrNull { it.id == id } ?: throw ExchangeServer.ApiError(404, "no such invite link")

    /** Removes a link; a removed default passes the default on to the oldest remaining link. */
    fun delete(sid: String, id: Long) {
        val link = linkOf(sid, id)
        links.remove(link)
        if (link.isDefault) linksOf(sid).firstOrNull()?.isDefault = true
    }

    fun setDefault(sid: String, id: Long) {
        val link = linkOf(sid, id)
        linksOf(sid).forEach { it.isDefault = false }
        link.isDefault = true
    }

    /** A sign-up of [invited] with the link code [code]: the referral is recorded; false for an unknown code. */
    fun signUp(code: String, invited: String): Boolean {
        val link = links.firstOrNull { it.code == code } ?: return false
        referrals += Referral(link.owner, invited, link.id)
        return true
    }

    /** A fee [fee] in [currencyId] paid by [sid]: the inviter of [sid], if any, gets the link's share. */
    fun feePaid(sid: String, currencyId: Long, fee: BigDecimal) {
        val referral = referrals.firstOrNull { it.invited == sid } ?: return
        val myBonus = links.firstOrNull { it.id == referral.linkId }?.myBonus ?: return
        val amount = fee.multiply(BigDecimal(myBonus)).divide(BigDecimal(100), 8, RoundingMode.DOWN)
        incomes += Income(incomes.size + 1L, referral.inviter, amount, currencyId, System.currentTimeMillis())
    }

    fun friendsOf(linkId: Long) = referrals.count { it.linkId == linkId }
}

internal object ReferralEndpoints {

    fun register(server: ExchangeServer) = with(server) {
        val referrals = state.referrals
        fun linkJson(it: ReferralState.InviteLink) = mapOf(
            "id" to it.id, "ref_code" to it.code, "my_bonus_amount" to it.myBonus,
            "guest_bonus_amount" to referrals.referralSharePercent - it.myBonus, "invite_code" to it.code,
            "friends_count" to referrals.friendsOf(it.id), "description" to it.description, "is_default" to if (it.isDefault) 1 else 0,
            "url" to "https://exchange.example/sign-up/?ref-code=${it.code}",
        )
        route("GET", "profile/invite-links") { request -> referrals.linksOf(Endpoints.user(state, request).sid).map(::linkJson) }
        route("POST", "profile/create-invite-link") { request ->
            val body = request.json?.asJsonObject ?: throw ExchangeServer.ApiError(400, "missing body")
            referrals.create(
                Endpoints.user(state, request).sid, body["my_bonus_amount"].asInt,
                body["description"]?.takeUnless { it.isJsonNull }?.asString, body["is_default"]?.asInt == 1,
            )
            emptyMap<String, Any>()
        }
        route("POST", "profile/delete-invite-link") { request ->
            referrals.delete(Endpoints.user(state, request).sid, request.json!!.asJsonObject["id"].asLong); emptyMap<String, Any>()
        }
        route("POST", "profile/default-invite-link") { request ->
            referrals.setDefault(Endpoints.user(state, request).sid, request.json!!.asJsonObject["id"].asLong); emptyMap<String, Any>()
        }
        route("GET", "profile/referral-info") { request ->
            val sid = Endpoints.user(state, request).sid
            val default = referrals.linksOf(sid).firstOrNull { it.isDefault }
            val mine = referrals.incomes.filter { it.sid == sid }
            mapOf(
                "info" to mapOf(
                    "referral_code" to default?.code, "referral_link" to default?.let { linkJson(it)["url"] },
                    "invited_count" to referrals.referrals.count { it.inviter == sid },
                    "items" to mine.groupBy { it.currencyId }.map { (currency, list) ->
                        mapOf("currency_id" to currency, "income" to list.fold(BigDecimal.ZERO) { sum, it -> sum + it.amount })
                    },
                ),
                "descriptions" to mapOf("rules" to "You get your link's share of the fees your friends pay."),
            )
        }
        route("GET", "profile/income-history") { request ->
            val sid = Endpoints.user(state, request).sid
            val page = request.params["page"]?.toIntOrNull() ?: 1
            val size = request.params["page_size"]?.toIntOrNull() ?: 20
            referrals.incomes.filter { it.sid == sid }.sortedByDescending { it.createdAt }.drop((page - 1) * size).take(size).map {
                mapOf("id" to it.id, "amount" to it.amount, "created_at" to it.createdAt, "currency_id" to it.currencyId)
            }
        }
        route("POST", "profile/invite-sms") { request ->
            val user = Endpoints.user(state, request)
            val mobile = request.json?.asJsonObject?.get("mobile")?.asString ?: throw ExchangeServer.ApiError(400, "missing mobile")
            if (!Regex("^09\\d{9}$").matches(mobile)) throw ExchangeServer.ApiError(422, "invalid mobile number")
            val code = referrals.linksOf(user.sid).firstOrNull { it.isDefault }?.code ?: referrals.create(user.sid, 0, null, true).code
            val message = ExchangeState.Message(mobile, "${user.username} invites you to the exchange: code $code", code)
            println("SERVER: message to $mobile: ${message.text}")
            state.messages += message
            emptyMap<String, Any>()
        }
    }
}
