/*
 * Part of the replacement exchange server (see ExchangeServer): adding or changing the user's
 * e-mail. The new address gets a code by e-mail; the change takes that code, a code sent by SMS to
 * the user's mobile (when the user has one) and the authenticator's code (when it is on), each
 * within two minutes of its sending.
 */
package com.melnodex.server

import com.melnodex.server.ExchangeServer.ApiError

/** E-mail changes waiting for their codes, held by ExchangeState.profile. */
class ProfileState {
    /** A new [email] waiting for its codes: when the last e-mail and SMS codes were sent. */
    class EmailChange(val email: String, var emailSentAt: Long, var smsSentAt: Long = 0)

    val emailChanges: MutableMap<String, EmailChange> = java.util.Collections.synchronizedMap(mutableMapOf())

    /** How long a code is taken after it was sent. */
    var codeLifetimeMillis = 120_000L
}

internal object ProfileEndpoints {

    private const val EMAIL_PURPOSE = "e-mail confirmation"
    private const val SMS_PURPOSE = "e-mail change"
    private val emailPattern = Regex("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$")

    private fun ExchangeServer.Request.field(name: String): String? =
        json?.takeIf { it.isJsonObject }?.asJsonObject?.get(name)?.takeUnless { it.isJsonNull }?.asString?.trim()

    /** The last code sent to [to] for [purpose], at [sentAt]: wrong, missing or expired codes are refused. */
    private fun ExchangeState.check(to: String, purpose: String, sentAt: Long, code: String?) {
        val sent = messages.lastOrNull { it.to == to && it.text.startsWith("Your $purpose code") }
        if (sent == null || sent.code != code) throw ApiError(422, "The code is wrong")
        if (System.currentTimeMillis() - sentAt > profile.codeLifetimeMillis) throw ApiError(422, "This code has expired")
    }

    fun register(server: ExchangeServer) = with(server) {
        route("POST", "profile/email") { request ->
            val user = Endpoints.user(state, request)
            val email = request.field("email").orEmpty()
            if (!emailPattern.matches(email)) throw ApiError(422, "Invalid e-mail address")
            if (state.users.values.any { it.sid != user.sid && it.email.equals(email, ignoreCase = true) })
                throw ApiError(409, "This e-mail is already in use")
            state.profile.emailChanges[user.sid] = ProfileState.EmailChange(email, System.currentTimeMillis())
            state.sendCode(email, EMAIL_PURPOSE)
            emptyMap<String, Any>()
        }
        route("POST", "profile/email-otp") { request ->
            val user = Endpoints.user(state, request)
            val change = state.profile.emailChanges[user.sid] ?: throw ApiError(400, "Enter the new e-mail first")
            val to = when (request.field("type")?.lowercase()) {
                "email" -> change.email.also { state.sendCode(it, EMAIL_PURPOSE); change.emailSentAt = System.currentTimeMillis() }
                "sms" -> (user.mobile ?: throw ApiError(400, "No mobile number to send the code to"))
                    .also { state.sendCode(it, SMS_PURPOSE); change.smsSentAt = System.currentTimeMillis() }
                else -> throw ApiError(400, "Unknown code type")
            }
            mapOf("token" to to, "expires_in" to state.profile.codeLifetimeMillis / 1000, "message" to "The code was sent to $to")
        }
        route("POST", "profile/confirm-email") { request ->
            val user = Endpoints.user(state, request)
            val change = state.profile.emailChanges[user.sid] ?: throw ApiError(400, "Enter the new e-mail first")
            state.check(change.email, EMAIL_PURPOSE, change.emailSentAt, request.field("email_code"))
            user.mobile?.let { state.check(it, SMS_PURPOSE, change.smsSentAt, request.field("sms_code")) }
            user.totpKey?.takeIf { user.sid !in state.security.unconfirmedGoogle }?.let { key ->
                val code = request.field("ga_code")
                if (code !in listOf(ExchangeState.totp(key), ExchangeState.totp(key, System.currentTimeMillis() - 30_000)))
                    throw ApiError(422, "The authenticator code is wrong")
            }
            if (state.users.values.any { it.sid != user.sid && it.email.equals(change.email, ignoreCase = true) })
                throw ApiError(409, "This e-mail is already in use")
            user.email = change.email
            state.profile.emailChanges.remove(user.sid)
            emptyMap<String, Any>()
        }
    }
}
