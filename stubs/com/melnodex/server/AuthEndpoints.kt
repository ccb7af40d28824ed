/*
 * Part of the replacement exchange server (see ExchangeServer): the log-in and session endpoints,
 * doing their work against ExchangeState's users and sessions.
 */
package com.melnodex.server

internal object AuthEndpoints {

    fun register(server: ExchangeServer) {
        session(server)
    }

    /** Renewing a session's access token with its refresh token, and ending a session. */
    private fun session(server: ExchangeServer) = with(server) {
        route("POST", "auth/refresh") { request ->
            val refresh = request.json?.asJsonObject?.get("refresh_token")?.asString
                ?: throw ExchangeServer.ApiError(400, "missing refresh_token")
            val session = state.refresh(refresh) ?: throw ExchangeServer.ApiError(401, "invalid refresh token")
            mapOf("token" to session.access)
        }
        route("POST", "auth/logout") { request ->
            val session = request.token()?.let(state::sessionOf) ?: throw ExchangeServer.ApiError(401, "login required")
            state.sessions.remove(session)
            null
        }
    }
}
