/*
 * Part of the replacement exchange server (see ExchangeServer): its in-memory state. Runs and tests
 * change it to set the scene (a closed service, a newer version ...); the endpoints read and write it.
 */
package com.melnodex.server

class ExchangeState {
    /** The closed-service notice of the app-init call; isClosed shuts the app out. */
    var isClosed = false
    var closedTitle: String? = null
    var closedDescription: String? = null
    var closedImageLink: String? = null
    var closedDirectingLink: String? = null
    var socketOrderBook = false

    /** 0 sends the app to its primary services, 1 to the secondary ones. */
    var sessionStatus = 0

    var lastSupportVersion = "5.0.0"
    var latestVersion = "5.5.5"
    var storeUrl = "https://downloads.example/exchange/App3.apk"
    var releaseNote = "Faster markets and a new wallet."
    var aboutText = "An exchange for rial and crypto assets."

    /** Users (by sid) who may try the beta service. */
    val betaSids: MutableSet<String> = mutableSetOf()
    val fcmTokens: MutableList<String> = mutableListOf()
    val chartAvailablePairs: MutableList<Long> = mutableListOf()

    /** A status of one of the exchange's lists (orders, withdrawals ...), titled in both languages. */
    data class Status(val id: Long, val titleFa: String, val titleEn: String)

    val statuses: MutableMap<String, List<Status>> = mutableMapOf(
        "orders" to listOf(Status(1, "باز", "Open"), Status(2, "انجام شده", "Filled"), Status(3, "لغو شده", "Canceled")),
        "withdraws" to listOf(Status(1, "در انتظار", "Pending"), Status(2, "انجام شده", "Done"), Status(3, "رد شده", "Rejected")),
        "tickets" to listOf(Status(1, "باز", "Open"), Status(2, "پاسخ داده شده", "Answered"), Status(3, "بسته", "Closed")),
        "transaction-types" to listOf(Status(1, "واریز", "Deposit"), Status(2, "برداشت", "Withdrawal"), Status(3, "معامله", "Trade")),
        "bank-cards" to listOf(Status(1, "در انتظار تایید", "Awaiting approval"), Status(2, "تایید شده", "Approved"), Status(3, "رد شده", "Rejected")),
    )

    /** A user of the exchange, known by the access tokens of their sessions. */
    data class User(val sid: String, var isActive: Boolean = true, var isVerified: Boolean = false)

    val users: MutableMap<String, User> = mutableMapOf()
    val sessions: MutableMap<String, User> = mutableMapOf()
}
