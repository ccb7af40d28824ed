/*
 * Part of the replacement exchange server (see ExchangeServer): the users' API keys. Each key has a
 * name, rights (trade, withdraw, cancel order, Excel output), free access or a list of IPs, and a
 * withdraw type (with or without code). Every change needs the authenticator turned on: creating and
 * editing carry its current code; a delete follows a right code sent to security/google/verify (a
 * grant that lasts two minutes and serves one delete). The secret is answered once, at creation; the server
 * keeps only its hash.
 */
package com.melnodex.server

import com.melnodex.server.ExchangeServer.ApiError

/** The API keys of the server, held by ExchangeState.apiKeys. */
class ApiKeyState {
    /** A key of the user [sid]; rights and flags are 1 or 0; [createdAt] and [updatedAt] in seconds. */
    class Key(
        val id: Long, val sid: String, val name: String, val key: String, val secretHash: String, var trade: Int,
        var withdraw: Int, var cancelOrder: Int, var excelOutput: Int, var ipFree: Int, var ips: List<String>,
        var twoFa: Int, val createdAt: Long, var updatedAt: Long,
    )

    val keys: MutableList<Key> = java.util.Collections.synchronizedList(mutableListOf())

    /** When each user (sid) last gave a right authenticator code, in milliseconds: it allows one delete. */
    val verified: MutableMap<String, Long> = java.util.Collections.synchronizedMap(mutableMapOf())
    private var lastId = 0L

    fun nextId() = synchronized(this) { ++lastId }

    /** Notes a right [code] of [user]'s authenticator (of this 30-second step or the one before) as a delete's check. */
    fun verify(user: ExchangeState.User, code: String?) {
        val key = user.totpKey ?: return
        val now = System.currentTimeMillis()
        if (code == ExchangeState.totp(key, now) || code == ExchangeState.totp(key, now - 30_000)) verified[user.sid] = now
    }
}

internal object ApiKeyEndpoints {
    private val random = java.security.SecureRandom()
    private val ipv4 = Regex("""((25[0-5]|2[0-4]\d|1\d\d|[1-9]?\d)\.){3}(25[0-5]|2[0-4]\d|1\d\d|[1-9]?\d)""")

    private fun ExchangeServer.Request.field(name: String): String? =
        json?.takeIf { it.isJsonObject }?.asJsonObject?.get(name)?.takeUnless { it.isJsonNull || it.isJsonArray }?.asString
            ?.trim()?.takeIf { it.isNotEmpty() }

    private fun ExchangeServer.Request.flag(name: String) = if (field(name) == "1") 1 else 0

    private fun ExchangeServer.Request.ips(): List<String> =
        json?.takeIf { it.isJsonObject }?.asJsonObject?.get("ips")?.takeIf { it.isJsonArray }?.asJsonArray
            ?.map { it.asString.trim() }?.filter { it.isNotEmpty() }?.distinct().orEmpty()

    private fun hex(bytes: Int) = ByteArray(bytes).also(random::nextBytes).joinToString("") { "%02x".format(it) }

    /** Refuses a change unless the authenticator is on and [code] is its code (of this 30-second step or the one before). */
    private fun checkAuthenticator(state: ExchangeState, user: ExchangeState.User, code: String?) {
        val key = user.totpKey
        if (key == null || user.sid in state.security.unconfirmedGoogle) throw ApiError(400, "Turn on the authenticator first")
        val now = System.currentTimeMillis()
        if (code != ExchangeState.totp(key, now) && code != ExchangeState.totp(key, now - 30_000)) {
            throw ApiError(400, "The authenticator code is wrong")
        }
    }

    /** Sets the rights and IPs of [key] from [request], refusing a key without a right or a withdrawing key open to any IP. */
    private fun applyRights(key: ApiKeyState.Key, request: ExchangeServer.Request) {
        val ips = request.ips()
        ips.firstOrNull { !ipv4.matches(it) }?.let { throw ApiError(400, "$it is not an IP address") }
        val ipFree = request.flag("ip_free")
        if (ipFree == 0 && ips.isEmpty()) throw ApiError(400, "Add at least one IP")
        val withdraw = request.flag("withdraw")
        if (withdraw == 1 && ipFree == 1) throw ApiError(400, "A key that may withdraw works only from special IPs")
        val rights = listOf(request.flag("trade"), withdraw, request.flag("cancel_order"), request.flag("excel_output"))
        if (rights.none { it == 1 }) throw ApiError(400, "Choose at least one right")
        key.trade = rights[0]; key.withdraw = rights[1]; key.cancelOrder = rights[2]; key.excelOutput = rights[3]
        key.ipFree = ipFree
        key.ips = if (ipFree == 1) emptyList() else ips
        key.twoFa = if (request.field("two_fa") == "0") 0 else 1
    }

    private fun keyJson(key: ApiKeyState.Key) = mapOf(
        "id" to key.id, "api_name" to key.name, "name" to key.name, "key" to key.key, "created_at" to key.createdAt,
        "updated_at" to key.updatedAt, "trade" to key.trade, "withdraw" to key.withdraw, "cancel_order" to key.cancelOrder,
        "excel_output" to key.excelOutput, "ip_free" to key.ipFree, "address_free" to 0, "alert" to 0, "ips" to key.ips,
        "two_fa" to key.twoFa, "agree" to 1,
    )

    private fun ExchangeState.keyOf(user: ExchangeState.User, request: ExchangeServer.Request) =
        apiKeys.keys.firstOrNull { it.id.toString() == request.field("id") && it.sid == user.sid }
            ?: throw ApiError(404, "No such API key")

    fun register(server: ExchangeServer) = with(server) {
        route("GET", "api-keys") { request ->
            val sid = Endpoints.user(state, request).sid
            synchronized(state.apiKeys.keys) { state.apiKeys.keys.filter { it.sid == sid } }.map(::keyJson)
        }
        route("POST", "api-keys/create") { request ->
            val user = Endpoints.user(state, request)
            checkAuthenticator(state, user, request.field("code"))
            val name = request.field("api_name") ?: throw ApiError(400, "Enter a name for the key")
            if (state.apiKeys.keys.any { it.sid == user.sid && it.name == name }) throw ApiError(400, "A key of this name exists")
            val secret = hex(32)
            val now = System.currentTimeMillis() / 1000
            val key = ApiKeyState.Key(state.apiKeys.nextId(), user.sid, name, hex(16), ExchangeState.hash(user.sid, secret),
                0, 0, 0, 0, 1, emptyList(), 1, now, now)
            applyRights(key, request)
            state.apiKeys.keys += key
            keyJson(key) + ("secret" to secret)
        }
        route("POST", "api-keys/edit") { request ->
            val user = Endpoints.user(state, request)
            val key = state.keyOf(user, request)
            checkAuthenticator(state, user, request.field("code"))
            applyRights(key, request)
            key.updatedAt = System.currentTimeMillis() / 1000
            keyJson(key)
        }
        route("POST", "api-keys/delete") { request ->
            val user = Endpoints.user(state, request)
            val key = state.keyOf(user, request)
            val verifiedAt = state.apiKeys.verified.remove(user.sid)
            if (verifiedAt == null || System.currentTimeMillis() - verifiedAt > 120_000) {
                throw ApiError(400, "Confirm the delete with the authenticator code")
            }
            state.apiKeys.keys -= key
            emptyMap<String, Any>()
        }
    }
}
