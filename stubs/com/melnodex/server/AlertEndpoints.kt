/*
 * Part of the replacement exchange server (see ExchangeServer): the alerts inbox of each user
 * (ExchangeState.notifications) with its seen state. Each log-in adds an alert about it, and the
 * first one a welcome alert that links to the news.
 */
package com.melnodex.server

internal object AlertEndpoints {

    fun register(server: ExchangeServer) = with(server) {
        route("GET", "notifications/alerts") { request ->
            val user = Endpoints.user(state, request)
            val page = request.params["page"]?.toIntOrNull() ?: 1
            val size = request.params["size"]?.toIntOrNull() ?: 20
            val unseenOnly = request.params["is_seen"] == "0"
            alertsOf(state, user.sid).filter { !unseenOnly || !it.seen }
                .drop((page - 1) * size).take(size).map(::dto)
        }
        route("POST", "notifications/seen") { request ->
            val user = Endpoints.user(state, request)
            val id = request.json!!.asJsonObject["id"].asLong
            val alert = alertsOf(state, user.sid).firstOrNull { it.id == id } ?: throw ExchangeServer.ApiError(404, "no such alert")
            alert.seen = true
            emptyMap<String, Any>()
        }
        route("POST", "notifications/seen-all") { request ->
            val user = Endpoints.user(state, request)
            alertsOf(state, user.sid).forEach { it.seen = true }
            emptyMap<String, Any>()
        }
    }

    /** The alerts of the user [sid], newest first. */
    private fun alertsOf(state: ExchangeState, sid: String) = synchronized(state.notifications) {
        state.notifications.filter { it.sid == sid }.sortedWith(compareByDescending<ExchangeState.Notification> { it.createdAt }.thenByDescending { it.id })
    }

    /**
     * An alert as the app's UserAlertDto reads it: its repository keeps the text under "date", the
     * message under "process_type", the link's title under "tag_name", the link under "tag_amount"
     * and the details (a JSON list of one-entry objects) under "text".
     */
    private fun dto(alert: ExchangeState.Notification): Map<String, Any?> {
        val details = com.google.gson.Gson().toJson(alert.details.map { mapOf(it.first to it.second) })
        return mapOf(
            "id" to alert.id, "title" to mapOf("fa" to alert.titleFa, "en" to alert.title),
            "date" to mapOf("fa" to alert.textFa, "en" to alert.text),
            "process_type" to mapOf("fa" to alert.messageFa, "en" to alert.message),
            "tag_name" to alert.linkTitle?.let { mapOf("fa" to alert.linkTitleFa, "en" to it) },
            "tag_amount" to alert.link, "is_seen" to alert.seen, "created_at" to alert.createdAt,
            "text" to mapOf("fa" to mapOf("items" to details), "en" to mapOf("items" to details)),
        )
    }

    /** Adds the alerts of a log-in of [user]: a welcome on the first one, then the log-in itself. */
    fun loggedIn(state: ExchangeState, user: ExchangeState.User) = synchronized(state.notifications) {
        val alerts = state.notifications
        fun nextId() = (alerts.maxOfOrNull { it.id } ?: 0) + 1
        val now = System.currentTimeMillis() / 1000
        if (alerts.none { it.sid == user.sid }) alerts += ExchangeState.Notification(
            nextId(), user.sid, "Welcome", titleFa = "خوش آمدید", text = "Your account is ready.", textFa = "حساب شما آماده است.",
            message = "Read the exchange's news to start.", messageFa = "برای شروع اخبار صرافی را بخوانید.",
            link = "exchange-application://exchange.example/news", linkTitle = "News", linkTitleFa = "اخبار", createdAt = now - 1,
        )
        alerts += ExchangeState.Notification(
            nextId(), user.sid, "New log-in", titleFa = "ورود جدید", text = "Your account was logged in.", textFa = "به حساب شما وارد شدند.",
            message = "If it wasn't you, change your password.", messageFa = "اگر شما نبودید، رمز عبور خود را تغییر دهید.",
            details = listOf("Account" to user.username), link = "https://exchange.example/security", linkTitle = "Security",
            linkTitleFa = "امنیت", createdAt = now,
        )
    }
}
