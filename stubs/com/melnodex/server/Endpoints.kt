/*
 * Part of the replacement exchange server (see ExchangeServer): the endpoints the app's Retrofit
 * services call, each doing its work against ExchangeState.
 */
package com.melnodex.server

internal object Endpoints {

    fun register(server: ExchangeServer) = with(server) {
        configs(this)
        statuses(this)
        currencies(this)
        util(this)
        pairs(this)
        profile(this)
        news(this)
        notifications(this)
        AuthEndpoints.register(this)
        MarketsEndpoints.register(this)
        NewsEndpoints.register(this)
        FaqEndpoints.register(this)
        ReferralEndpoints.register(this)
        SecurityEndpoints.register(this)
        TradeEndpoints.register(this)
        EasyDealEndpoints.register(this)
        AlertEndpoints.register(this)
        KycEndpoints.register(this)
        PairDetailsEndpoints.register(this)
        WalletEndpoints.register(this)
        CardsEndpoints.register(this)
        DepositEndpoints.register(this)
        GiftCardEndpoints.register(this)
        ApiKeyEndpoints.register(this)
        WithdrawEndpoints.register(this)
        CommentEndpoints.register(this)
        TicketEndpoints.register(this)
        WorldEndpoints.register(this)
        ProfileEndpoints.register(this)
        CommissionEndpoints.register(this)
        CurrencyTrendEndpoints.register(this)
        PriceAlertEndpoints.register(this)
        ReportEndpoints.register(this)
        UserInfoEndpoints.register(this)
        PortfolioEndpoints.register(this)
        ProfileFormEndpoints.register(this)
    }

    private fun news(server: ExchangeServer) = with(server) {
        route("GET", "news/latest") {
            val (highlighted, regular) = state.news.sortedByDescending { it.createdAt }.map {
                it.highlighted to mapOf("id" to it.id, "title" to mapOf("fa" to it.titleFa, "en" to it.titleEn),
                    "image" to it.image, "url" to it.url, "android_link" to null, "created_at" to it.createdAt)
            }.partition { it.first }
            mapOf("highlighted" to highlighted.map { it.second }, "regular" to regular.map { it.second })
        }
    }

    private fun notifications(server: ExchangeServer) = with(server) {
        route("GET", "notifications/unseen-count") { request ->
            val user = user(state, request)
            mapOf("count" to state.notifications.count { it.sid == user.sid && !it.seen })
        }
    }

    /** The signed-in user of a request; a request without a valid session is refused. */
    fun user(state: ExchangeState, request: ExchangeServer.Request): ExchangeState.User =
        request.token()?.let(state::sessionOf)?.user ?: throw ExchangeServer.ApiError(401, "login required")

    private fun profile(server: ExchangeServer) = with(server) {
        route("GET", "profile/personal-info") { request ->
            val user = user(state, request)
            val authorized = ProfileFormEndpoints.authorized(state, user)
            mapOf("sid" to user.sid, "username" to user.username, "email" to user.email,
                "first_name" to user.firstName, "last_name" to user.lastName, "mobile" to user.mobile,
                "national_number" to state.kyc.of(user).nationalId, "authorized" to authorized,
                "can_upload_bill" to !authorized, "can_upload_national_card" to !authorized)
        }
    }

    private fun pairs(server: ExchangeServer) = with(server) {
        route("GET", "pairs/list") { state.pairs.map { pairJson(state, it) } }
        // Trending: the pairs that moved most either way; newest: the latest listed (highest id) first.
        route("GET", "pairs/trend") { state.pairs.sortedByDescending { changeOf(it).abs() }.map { it.id } }
        route("GET", "pairs/newest") { state.pairs.sortedByDescending { it.id }.map { it.id } }
        route("GET", "pairs/{id}/market-price") { request ->
            mapOf("price" to (state.pairs.find { it.id.toString() == request.param("id") }
                ?: throw ExchangeServer.ApiError(404, "no such pair")).price)
        }
    }

    /** A pair as the pair endpoints answer it: its prices, steps and the day's figures. */
    fun pairJson(state: ExchangeState, pair: ExchangeState.Pair) = mapOf(
        "id" to pair.id, "base_id" to pair.baseId, "quote_id" to pair.quoteId, "buy" to pair.buy, "sell" to pair.sell,
        "price" to pair.price, "international_symbol" to symbolOf(state, pair.baseId).takeIf { it != "USDT" }?.let { "BINANCE:${it}USDT" },
        "price_precision" to pair.pricePrecision, "price_step" to pair.priceStep, "amount_step" to pair.amountStep,
        "stats" to mapOf("daily" to mapOf(
            "open" to pair.open, "close" to pair.price, "high" to pair.high, "low" to pair.low,
            "base_volume" to pair.baseVolume,
            "quote_volume" to (pair.baseVolume.toBigDecimal() * pair.price.toBigDecimal()).toPlainString(),
            "change_percent" to changeOf(pair).toPlainString(),
        )),
    )

    /** A pair's change over the last 24 hours, in percent. */
    private fun changeOf(pair: ExchangeState.Pair) = (pair.price.toBigDecimal() - pair.open.toBigDecimal())
        .multiply(100.toBigDecimal()).divide(pair.open.toBigDecimal(), 2, java.math.RoundingMode.HALF_UP)

    private fun symbolOf(state: ExchangeState, currencyId: Long) = state.currencies.first { it.id == currencyId }.symbol

    private fun currencyJson(c: ExchangeState.Currency) = mapOf(
        "id" to c.id, "symbol" to c.symbol, "show_precision" to c.precision, "name_en" to c.nameEn,
        "name_fa" to c.nameFa, "icon_url" to "https://app.example/icons/${c.symbol.lowercase()}.png",
        "international_price" to c.price, "withdraw_fee" to c.withdrawFee, "rial_related_pair" to c.rialPair,
        "crypto_box" to false,
    )

    private fun currencies(server: ExchangeServer) = with(server) {
        route("GET", "currencies/list") { state.currencies.map(::currencyJson) }
        route("GET", "currencies/{id}") { request ->
            val currency = state.currencies.find { it.id.toString() == request.param("id") }
                ?: throw ExchangeServer.ApiError(404, "no such currency")
            currencyJson(currency) + ("related_pairs" to currency.relatedPairs)
        }
    }

    private fun util(server: ExchangeServer) = with(server) {
        route("GET", "util/home-icons") {
            state.homeIcons.map {
                // The app reads title as the link, icon / mobile_icon as the Persian / English name and
                // night_icon / night_mobile_icon as the light / dark theme's image.
                mapOf("id" to it.id, "title" to it.link, "icon" to it.nameFa, "mobile_icon" to it.nameEn,
                    "night_icon" to it.icon, "night_mobile_icon" to it.nightIcon)
            }
        }
        route("GET", "util/auth-rules") { mapOf("rules" to state.authRules, "verify_code" to state.verifyCode) }
        route("GET", "util/campaign") {
            mapOf(
                "active" to state.campaignActive, "show_icon" to state.campaignActive,
                "brief" to mapOf("text" to "Trade week", "icon" to "https://app.example/icons/campaign.png"),
                "details" to mapOf(
                    "terms" to mapOf("fa" to "شرایط", "en" to "Terms"), "titles" to mapOf("fa" to "هفته معامله", "en" to "Trade week"),
                    "sub_title" to "Lower fees all week", "description" to "Every trade this week pays half the fee.",
                ),
            )
        }
    }

    private fun statuses(server: ExchangeServer) = with(server) {
        for (list in state.statuses.keys) {
            route("GET", "statuses/$list") {
                state.statuses.getValue(list).map { mapOf("id" to it.id, "title_fa" to it.titleFa, "title_en" to it.titleEn) }
            }
        }
        // An anonymous caller has no active, verified account.
        route("GET", "statuses/user-activation") {
            val user = it.token()?.let(state::sessionOf)?.user
            mapOf("is_active" to (user?.isActive ?: false), "is_verified" to (user?.isVerified ?: false))
        }
    }

    private fun configs(server: ExchangeServer) = with(server) {
        route("POST", "configs/fcm-token") { state.fcmTokens += it.param("token"); emptyMap<String, Any>() }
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
