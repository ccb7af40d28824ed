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
}
