/*
 * Part of the replacement exchange server (see ExchangeServer): the endpoints the app's Retrofit
 * services call, each doing its work against ExchangeState.
 */
package com.melnodex.server

internal object Endpoints {

    fun register(server: ExchangeServer) = with(server) {
        configs(this)
        statuses(this)
    }

    private fun statuses(server: ExchangeServer) = with(server) {
        for (list in state.statuses.keys) {
            route("GET", "statuses/$list") {
                state.statuses.getValue(list).map { mapOf("id" to it.id, "title_fa" to it.titleFa, "title_en" to it.titleEn) }
            }
        }
        // An anonymous caller has no active, verified account.
        route("GET", "statuses/user-activation") {
            val user = it.token()?.let(state.sessions::get)
            mapOf("is_active" to (user?.isActive ?: false), "is_verified" to (user?.isVerified ?: false))
        }
    }

    private fun configs(server: ExchangeServer) = with(server) {
        route("POST", "configs/fcm-token") { state.fcmTokens += it.param("token"); null }
        route("GET", "configs/session") { mapOf("session" to mapOf("status" to state.sessionStatus)) }
        route("GET", "configs/beta-service") {
            val beta = it.param("sid") in state.betaSids
            mapOf("config" to mapOf("is_enabled" to beta, "is_beta" to beta))
        }
        route("GET", "configs/about") { state.aboutText }
        route("GET", "configs/update-info") {
            mapOf(
                "last_support_version" to state.lastSupportVersion,
                "latest_version" to state.latestVersion,
                "store_url" to state.storeUrl,
                "release_note" to state.releaseNote,
            )
        }
        route("GET", "configs/force-update") {
            mapOf("is_force_update" to (compareVersions(it.param("version"), state.lastSupportVersion) < 0))
        }
        route("GET", "configs/app_disorder") {
            mapOf(
                "socket_order_book" to state.socketOrderBook,
                "app_disorder" to mapOf(
                    "is_active" to state.isClosed,
                    "title" to state.closedTitle,
                    "description" to state.closedDescription,
                    "image_link" to state.closedImageLink,
                    "directing_link" to state.closedDirectingLink,
                ),
            )
        }
        route("GET", "configs/chart-available-pairs") { state.chartAvailablePairs.toList() }
    }

    /** Compares dotted version numbers part by part ("5.10.0" is newer than "5.9.9"). */
    fun compareVersions(a: String, b: String): Int {
        val x = a.split('.').map { it.toIntOrNull() ?: 0 }
        val y = b.split('.').map { it.toIntOrNull() ?: 0 }
        for (i in 0 until maxOf(x.size, y.size)) {
            val c = (x.getOrElse(i) { 0 }).compareTo(y.getOrElse(i) { 0 })
            if (c != 0) return c
        }
        return 0
    }
}
