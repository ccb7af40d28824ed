/*
 * Part of the replacement exchange server (see ExchangeServer): log-in with a password or a
 * one-time code, the second factor (SMS code, authenticator code), sign-up with its code, password
 * reset, and Google sign-in against a small Google stand-in. Codes are single-use and expire.
 */
package com.melnodex.server

import com.melnodex.server.ExchangeServer.ApiError

/** What the auth endpoints keep besides the users and sessions of ExchangeState. */
class AuthState {
    /** A code the server sent for [purpose] to [to]. */
    class Code(val to: String, val purpose: String, val code: String, val expiresAt: Long, var used: Boolean = false)

    val codes: MutableList<Code> = java.util.Collections.synchronizedList(mutableListOf())
    var codeLifetimeMillis = 2 * 60 * 1000L

    /** Users (sids) who confirm each log-in with an SMS code; the authenticator is on once a user has a key. */
    val smsTwoFa: MutableSet<String> = mutableSetOf()

    /** Access tokens of sessions waiting for their second factors, with the factors still missing. */
    val pendingTwoFa: MutableMap<String, MutableSet<String>> = mutableMapOf()

    /** Verified password-reset codes and the user (sid) each lets set a new password. */
    val resets: MutableMap<String, String> = mutableMapOf()

    /** The referral code each new user (sid) signed up with, and the logins the app sent as UTM. */
    val referrals: MutableMap<String, String> = mutableMapOf()
    val utm: MutableList<String> = mutableListOf()

    /** The Google stand-in: the ID tokens it issued, and the e-mail of each. */
    val googleTokens: MutableMap<String, String> = mutableMapOf()

    /** Signs [email] in at the Google stand-in and returns the ID token Google would hand the app. */
    fun googleSignIn(email: String): String = java.util.UUID.randomUUID().toString().also { googleTokens[it] = email }
}

internal object AuthEndpoints {

    private const val TIMEOUT_SECONDS = 120

    private fun ExchangeServer.Request.field(name: String): String? =
        json?.takeIf { it.isJsonObject }?.asJsonObject?.get(name)?.takeUnless { it.isJsonNull }?.asString?.trim()
            ?.takeIf { it.isNotEmpty() }

    private fun ExchangeServer.Request.login(): String =
        field("email") ?: field("mobile") ?: throw ApiError(400, "Enter your e-mail or mobile")

    private fun ExchangeState.activeUser(login: String) =
        findUser(login)?.takeIf { it.isActive } ?: throw ApiError(404, "No account with this e-mail or mobile")

    private fun ExchangeState.issue(to: String, purpose: String): Map<String, Int> {
        auth.codes += AuthState.Code(to, purpose, sendCode(to, purpose), System.currentTimeMillis() + auth.codeLifetimeMillis)
        return mapOf("timeout" to TIMEOUT_SECONDS)
    }

    /** Uses the code sent for [purpose] to [to]; a wrong, used or expired code is refused. */
    private fun ExchangeState.consume(to: String, purpose: String, code: String?) {
        val sent = auth.codes.lastOrNull { it.to == to && it.purpose == purpose && it.code == code }
            ?: throw ApiError(400, "The code is wrong")
        if (sent.used) throw ApiError(400, "This code was used already")
        if (sent.expiresAt < System.currentTimeMillis()) throw ApiError(400, "This code has expired")
        sent.used = true
    }

    private fun checkStrength(password: String?) {
        if (password == null || password.length < 8 || password.none { it.isDigit() } || password.none { it.isUpperCase() } ||
            password.none { it.isLowerCase() }
        ) throw ApiError(400, "The password is weak: use 8 characters or more with a capital letter, a small letter and a digit")
    }

    private fun ExchangeState.factors(user: ExchangeState.User) =
        listOfNotNull("sms".takeIf { user.sid in auth.smsTwoFa }, "google".takeIf { user.totpKey != null && user.sid !in security.unconfirmedGoogle })

    /** Opens a session; with second factors on, it stays unusable until they are confirmed. */
    private fun ExchangeState.logIn(user: ExchangeState.User, request: ExchangeServer.Request): ExchangeState.Session {
        val session = openSession(user).also { security.record(it, request) }
        val factors = factors(user)
        if (factors.isNotEmpty()) {
            session.expiresAt = 0
            auth.pendingTwoFa[session.access] = factors.toMutableSet()
        }
        return session
    }

    private fun tokens(session: ExchangeState.Session) = mapOf("access_token" to session.access, "refresh_token" to session.refresh)

    /** The session of the request's access token, also while it waits for its second factors. */
    private fun ExchangeState.anySession(request: ExchangeServer.Request): ExchangeState.Session =
        request.token()?.let { token -> synchronized(sessions) { sessions.firstOrNull { it.access == token } } }
            ?.takeIf { it.access in auth.pendingTwoFa || sessionOf(it.access) != null }
            ?: throw ApiError(401, "login required")

    fun register(server: ExchangeServer) = with(server) {
        session(this)
        route("POST", "auth/login") { request ->
            val user = state.activeUser(request.login())
            if (!user.checkPassword(request.field("password").orEmpty())) throw ApiError(401, "Wrong password")
            tokens(state.logIn(user, request))
        }
        route("GET", "auth/two-fa/status") { request ->
            val session = state.anySession(request)
            val factors = state.auth.pendingTwoFa[session.access] ?: emptySet<String>()
            mapOf("sms" to ("sms" in factors), "google" to ("google" in factors), "approved" to true)
        }
        route("POST", "auth/two-fa/sms") { request ->
            val user = state.anySession(request).user
            state.issue(user.mobile ?: user.email ?: user.username, "log-in")
        }
        route("POST", "auth/two-fa/verify") { request ->
            val session = state.anySession(request)
            val missing = state.auth.pendingTwoFa[session.access] ?: throw ApiError(400, "No second factor is waiting")
            val user = session.user
            request.field("sms_code")?.let {
                state.consume(user.mobile ?: user.email ?: user.username, "log-in", it)
                missing -= "sms"
            }
            request.field("google_code")?.let {
                if (user.totpKey == null || it != ExchangeState.totp(user.totpKey!!)) throw ApiError(400, "The code is wrong")
                missing -= "google"
            }
            if (missing.isEmpty()) {
                state.auth.pendingTwoFa -= session.access
                session.expiresAt = System.currentTimeMillis() + state.accessLifetimeMillis
            }
            emptyMap<String, Any>()
        }
        route("POST", "auth/one-time-code") { request ->
            val login = request.login()
            state.activeUser(login)
            state.issue(login, "one-time log-in")
        }
        route("POST", "auth/login-with-code") { request ->
            val login = request.login()
            val user = state.activeUser(login)
            state.consume(login, "one-time log-in", request.field("code"))
            tokens(state.logIn(user, request))
        }
        route("POST", "auth/register") { request ->
            val login = request.login()
            if (state.findUser(login)?.isActive == true) throw ApiError(409, "An account with this e-mail or mobile exists")
            val password = request.field("password")
            checkStrength(password)
            request.field("confirm_password")?.let { if (it != password) throw ApiError(400, "The passwords do not match") }
            val user = state.findUser(login)?.apply { setPassword(password!!) } ?: state.addUser(login, password!!)
            user.isActive = false
            request.field("referral_code")?.let { state.auth.referrals[user.sid] = it }
            emptyMap<String, Any>()
        }
        route("POST", "auth/register/code") { request ->
            val login = request.login()
            state.findUser(login)?.takeIf { !it.isActive } ?: throw ApiError(404, "Sign up first")
            state.issue(login, "sign-up")
        }
        route("POST", "auth/register/verify") { request ->
            val login = request.login()
            val user = state.findUser(login)?.takeIf { !it.isActive } ?: throw ApiError(404, "Sign up first")
            state.consume(login, "sign-up", request.field("code"))
            user.isActive = true
            user.isVerified = true
            tokens(state.openSession(user).also { state.security.record(it, request) })
        }
        route("POST", "auth/utm") { request ->
            state.auth.utm += request.field("login").orEmpty()
            emptyMap<String, Any>()
        }
        route("POST", "auth/password/code") { request ->
            val login = request.login()
            state.activeUser(login)
            state.issue(login, "password reset")
        }
        route("POST", "auth/password/verify") { request ->
            val login = request.login()
            val user = state.activeUser(login)
            val code = request.field("code")
            state.consume(login, "password reset", code)
            state.auth.resets[code!!] = user.sid
            emptyMap<String, Any>()
        }
        route("POST", "auth/password/reset") { request ->
            val sid = state.auth.resets[request.field("code")] ?: throw ApiError(400, "The code is wrong")
            val password = request.field("password")
            checkStrength(password)
            state.users.getValue(sid).setPassword(password!!)
            state.auth.resets.values.remove(sid)
            emptyMap<String, Any>()
        }
        route("POST", "auth/google") { request ->
            val email = state.auth.googleTokens[request.field("id_token")]
                ?.takeIf { it == request.field("email") } ?: throw ApiError(401, "Google sign-in failed")
            val user = state.findUser(email) ?: state.addUser(email, java.util.UUID.randomUUID().toString())
            user.isActive = true
            val session = state.logIn(user, request)
            mapOf(
                "access_token" to session.access, "refresh_token" to session.refresh, "username" to user.username,
                "two_fa_type" to state.auth.pendingTwoFa[session.access]?.joinToString(","), "email_verified" to true,
            )
        }
    }

    /** Renewing a session's access token with its refresh token, and ending a session. */
    private fun session(server: ExchangeServer) = with(server) {
        route("POST", "auth/refresh") { request ->
            val session = state.refresh(request.field("refresh_token") ?: throw ApiError(400, "missing refresh_token"))
                ?: throw ApiError(401, "invalid refresh token")
            mapOf("token" to session.access)
        }
        route("POST", "auth/logout") { request ->
            state.sessions.remove(state.anySession(request))
            emptyMap<String, Any>()
        }
    }
}
