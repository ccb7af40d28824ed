/*
 * Part of the replacement exchange server (see ExchangeServer): the account's security. Second
 * factors (the authenticator, whose key the server issues and a code from it confirms; SMS codes),
 * the password change confirmed with the codes, the record of each log-in (device, IP, time) and the
 * sessions, which the user may end one by one or all at once (an ended session's token gets 401).
 */
package com.melnodex.server

import com.melnodex.server.ExchangeServer.ApiError

/** The security state of the server, held by ExchangeState.security. */
class SecurityState {
    /** The device and address a session was opened from. */
    class Device(val id: Long, val ip: String, val agent: String, var lastActivity: Long)

    /** A log-in of the user [sid]. [createdAt] in milliseconds. */
    class LoginRecord(val id: Long, val sid: String, val ip: String, val agent: String, val createdAt: Long)

    /** A password change waiting for its codes. */
    class PasswordChange(val password: String, val needsGoogle: Boolean)

    val devices: MutableMap<ExchangeState.Session, Device> = java.util.Collections.synchronizedMap(mutableMapOf())
    val logins: MutableList<LoginRecord> = java.util.Collections.synchronizedList(mutableListOf())

    /** Users (sids) whose authenticator key was issued and no code of it confirmed yet. */
    val unconfirmedGoogle: MutableSet<String> = java.util.Collections.synchronizedSet(mutableSetOf())
    val passwordChanges: MutableMap<String, PasswordChange> = mutableMapOf()
    private var lastId = 0L

    fun deviceOf(session: ExchangeState.Session) = synchronized(devices) {
        devices.getOrPut(session) { Device(++lastId, "", "", System.currentTimeMillis()) }
    }

    /** Keeps the log-in of [session] from the address and device of [request]. */
    fun record(session: ExchangeState.Session, request: ExchangeServer.Request) {
        val agent = request.headers["user-agent"].orEmpty()
        devices[session] = Device(++lastId, request.ip, agent, System.currentTimeMillis())
        logins += LoginRecord(lastId, session.user.sid, request.ip, agent, System.currentTimeMillis())
    }
}

internal object SecurityEndpoints {

    private fun ExchangeServer.Request.field(name: String): String? =
        json?.takeIf { it.isJsonObject }?.asJsonObject?.get(name)?.takeUnless { it.isJsonNull }?.asString?.trim()
            ?.takeIf { it.isNotEmpty() }

    private fun ExchangeState.session(request: ExchangeServer.Request): ExchangeState.Session =
        request.token()?.let(::sessionOf) ?: throw ApiError(401, "login required")

    private fun ExchangeState.googleOn(user: ExchangeState.User) = user.totpKey != null && user.sid !in security.unconfirmedGoogle

    /** The code of the current 30-second step, or of the one before (a code typed as its step ended). */
    private fun checkGoogle(user: ExchangeState.User, code: String?) {
        val key = user.totpKey
        if (key == null || code !in listOf(ExchangeState.totp(key), ExchangeState.totp(key, System.currentTimeMillis() - 30_000)))
            throw ApiError(400, "The authenticator code is wrong")
    }

    private fun ExchangeState.codeTo(user: ExchangeState.User) = user.mobile ?: user.email ?: user.username

    /** Uses the last code sent to [user] for [purpose]; a wrong one is refused. */
    private fun ExchangeState.consume(user: ExchangeState.User, purpose: String, code: String?) {
        val sent = messages.lastOrNull { it.to == codeTo(user) && it.text.startsWith("Your $purpose code") }
        if (sent == null || sent.code != code) throw ApiError(400, "The code is wrong")
        messages.remove(sent)
    }

    fun register(server: ExchangeServer) = with(server) {
        route("GET", "security/two-fa") { request ->
            val user = state.session(request).user
            mapOf("sms" to (user.sid in state.auth.smsTwoFa), "google" to state.googleOn(user), "approved" to true)
        }
        route("POST", "security/google/key") { request ->
            val user = state.session(request).user
            if (state.googleOn(user)) throw ApiError(400, "The authenticator is on already")
            user.totpKey = ExchangeState.newTotpKey()
            state.security.unconfirmedGoogle += user.sid
            mapOf("secret" to user.totpKey, "account" to (user.email ?: user.mobile ?: user.username))
        }
        route("POST", "security/google/enable") { request ->
            val user = state.session(request).user
            if (user.sid !in state.security.unconfirmedGoogle) throw ApiError(400, "Ask for a key first")
            checkGoogle(user, request.field("code"))
            state.security.unconfirmedGoogle -= user.sid
            emptyMap<String, Any>()
        }
        route("POST", "security/google/disable") { request ->
            val user = state.session(request).user
            if (!state.googleOn(user)) throw ApiError(400, "The authenticator is off")
            checkGoogle(user, request.field("code"))
            user.totpKey = null
            emptyMap<String, Any>()
        }
        route("POST", "security/google/verify") { request ->
            state.apiKeys.verify(state.session(request).user, request.field("code"))
            checkGoogle(state.session(request).user, request.field("code"))
            emptyMap<String, Any>()
        }
        route("POST", "security/sms/code") { request ->
            val to = state.codeTo(state.session(request).user)
            state.sendCode(to, "two-step")
            mapOf("timeout" to 120, "to" to to)
        }
        route("POST", "security/sms/toggle") { request ->
            val user = state.session(request).user
            state.consume(user, "two-step", request.field("code"))
            if (!state.auth.smsTwoFa.remove(user.sid)) state.auth.smsTwoFa += user.sid
            mapOf("sms" to (user.sid in state.auth.smsTwoFa))
        }
        route("POST", "security/password") { request ->
            val user = state.session(request).user
            if (!user.checkPassword(request.field("last_password").orEmpty())) throw ApiError(400, "The current password is wrong")
            val password = request.field("new_password")
            if (password == null || password.length < 8 || password.none { it.isDigit() } || password.none { it.isUpperCase() } ||
                password.none { it.isLowerCase() }) throw ApiError(400, "The password is weak: use 8 characters or more with a capital letter, a small letter and a digit")
            if (password != request.field("confirm_password")) throw ApiError(400, "The passwords do not match")
            state.security.passwordChanges[user.sid] = SecurityState.PasswordChange(password, state.googleOn(user))
            state.sendCode(state.codeTo(user), "password change")
            mapOf("timeout" to 120, "google" to state.googleOn(user))
        }
        route("POST", "security/password/confirm") { request ->
            val user = state.session(request).user
            val change = state.security.passwordChanges[user.sid] ?: throw ApiError(400, "Enter the new password first")
            state.consume(user, "password change", request.field("otp"))
            if (change.needsGoogle) checkGoogle(user, request.field("ga_otp"))
            user.setPassword(change.password)
            state.security.passwordChanges -= user.sid
            emptyMap<String, Any>()
        }
        route("GET", "profile/login-history") { request ->
            val sid = state.session(request).user.sid
            state.security.logins.filter { it.sid == sid }.sortedByDescending { it.createdAt }
                .map { mapOf("id" to it.id, "ip" to it.ip, "agent" to it.agent, "status" to 1, "created_at" to it.createdAt) }
        }
        route("GET", "profile/sessions") { request ->
            val current = state.session(request)
            synchronized(state.sessions) { state.sessions.filter { it.user == current.user } }.map {
                val device = state.security.deviceOf(it)
                mapOf("id" to device.id, "ip" to device.ip, "agent" to device.agent, "last_activity" to device.lastActivity,
                    "location" to null, "current" to (it === current))
            }
        }
        route("POST", "profile/delete-session") { request ->
            val current = state.session(request)
            val id = request.json?.asJsonObject?.get("id")?.asLong
            val ended = synchronized(state.sessions) {
                state.sessions.firstOrNull { it.user == current.user && it !== current && state.security.deviceOf(it).id == id }
            } ?: throw ApiError(404, "No such session")
            state.sessions.remove(ended)
            emptyMap<String, Any>()
        }
        route("POST", "profile/delete-all-sessions") { request ->
            val current = state.session(request)
            synchronized(state.sessions) { state.sessions.removeAll { it.user == current.user && it !== current } }
            emptyMap<String, Any>()
        }
    }
}
