/*
 * Part of the replacement exchange server (see ExchangeServer): its in-memory state. Runs and tests
 * change it to set the scene (a closed service, a newer version ...); the endpoints read and write it.
 */
package com.melnodex.server

import java.math.BigDecimal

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
        "withdraws" to listOf(Status(1, "در انتظار", "Pending"), Status(2, "انجام شده", "Done"), Status(3, "رد شده", "Rejected"),
            Status(4, "لغو شده", "Canceled"), Status(6, "در انتظار تایید", "Awaiting verification")),
        "tickets" to listOf(Status(1, "باز", "Open"), Status(2, "پاسخ داده شده", "Answered"), Status(3, "بسته", "Closed")),
        "transaction-types" to listOf(Status(1, "واریز", "Deposit"), Status(2, "برداشت", "Withdrawal"), Status(3, "معامله", "Trade")),
        "bank-cards" to listOf(Status(1, "در انتظار تایید", "Awaiting approval"), Status(2, "تایید شده", "Approved"), Status(3, "رد شده", "Rejected")),
    )

    /** A currency of the exchange: prices in rial, its rial pair and the pairs it trades in. */
    data class Currency(
        val id: Long, val symbol: String, val nameEn: String, val nameFa: String, val precision: Int,
        val price: String, val withdrawFee: String, val rialPair: Long?, val relatedPairs: List<Long>,
    )

    val currencies: MutableList<Currency> = mutableListOf(
        Currency(2, "IRT", "Toman", "تومان", 0, "1", "0", null, listOf(11, 12, 13)),
        Currency(1, "BTC", "Bitcoin", "بیت کوین", 8, "6100000000", "0.0005", 11, listOf(11, 14)),
        Currency(3, "ETH", "Ethereum", "اتریوم", 6, "215000000", "0.005", 12, listOf(12, 15)),
        Currency(4, "USDT", "Tether", "تتر", 2, "61500", "1", 13, listOf(13, 14, 15)),
    )

    /** A market of the exchange: base traded against quote, with its best prices and the day's figures. */
    data class Pair(
        val id: Long, val baseId: Long, val quoteId: Long, var buy: String, var sell: String, var price: String,
        val pricePrecision: Int, val priceStep: String, val amountStep: String,
        var open: String, var high: String, var low: String, var baseVolume: String,
    )

    val pairs: MutableList<Pair> = mutableListOf(
        Pair(11, 1, 2, "6099000000", "6101000000", "6100000000", 0, "1000", "0.000001", "6000000000", "6150000000", "5980000000", "12.5"),
        Pair(12, 3, 2, "214900000", "215100000", "215000000", 0, "1000", "0.0001", "218000000", "219000000", "213000000", "140"),
        Pair(13, 4, 2, "61490", "61510", "61500", 0, "10", "0.01", "61000", "61700", "60900", "250000"),
        Pair(14, 1, 4, "99180", "99200", "99190", 2, "0.01", "0.000001", "98000", "99500", "97900", "8.1"),
        Pair(15, 3, 4, "3495", "3497", "3496", 2, "0.01", "0.0001", "3550", "3560", "3480", "95"),
    )

    /** A currency of the world market, as the global-currency list shows it (prices in USD and BTC). */
    data class GlobalCurrency(
        val id: Long, val rank: Int, val symbol: String, val nameEn: String, val nameFa: String, val usdPrice: String,
        val btcPrice: String, val marketCap: String, val volume: String, val supply: String, val change24h: String,
        val currencyId: Long?, val pairId: Long?,
    )

    val globalCurrencies: MutableList<GlobalCurrency> = mutableListOf(
        GlobalCurrency(101, 1, "BTC", "Bitcoin", "بیت کوین", "99190", "1", "1960000000000", "41000000000", "19760000", "1.21", 1, 14),
        GlobalCurrency(102, 2, "ETH", "Ethereum", "اتریوم", "3496", "0.03525", "420000000000", "19000000000", "120200000", "-1.52", 3, 15),
        // Tether has the id 6 that the converter takes as its base currency.
        GlobalCurrency(6, 3, "USDT", "Tether", "تتر", "1", "0.00001008", "112000000000", "60000000000", "112000000000", "0.01", 4, 13),
        GlobalCurrency(104, 4, "SOL", "Solana", "سولانا", "182", "0.001835", "84000000000", "3100000000", "461000000", "3.4", null, null),
    )

    /** The home screen's shortcuts, the log-in rules and the current campaign. */
    data class HomeIcon(val id: Long, val link: String, val nameFa: String, val nameEn: String, val icon: String, val nightIcon: String)

    val homeIcons: MutableList<HomeIcon> = mutableListOf(
        HomeIcon(1, "exchange-application://exchange.example/currencies/rial_deposit", "واریز ریالی", "Rial deposit",
            "https://app.example/icons/deposit.png", "https://app.example/icons/deposit-night.png"),
        HomeIcon(2, "exchange-application://exchange.example/currencies/currency_trends/?isDeposit=true", "واریز رمزارز", "Crypto deposit",
            "https://app.example/icons/crypto.png", "https://app.example/icons/crypto-night.png"),
    )
    var authRules = "قوانین احراز هویت: شماره همراه و سپس هویت خود را تأیید کنید."
    var verifyCode = "Authentication rules: verify your mobile number, then your identity."
    var campaignActive = false

    /** The exchange's news; highlighted items go to the home slider. [createdAt] in seconds. */
    data class News(val id: Long, val titleFa: String, val titleEn: String, val image: String, val url: String,
        val highlighted: Boolean, val createdAt: Long)

    val news: MutableList<News> = mutableListOf(
        News(1, "فهرست شدن سولانا", "Solana listed", "https://app.example/news/1.png", "https://exchange.example/news/1", true, 1765800000),
        News(2, "کارمزد کمتر", "Lower fees", "https://app.example/news/2.png", "https://exchange.example/news/2", false, 1765700000),
    )

    /**
     * An alert to the user [sid] (the alerts inbox): a line under the title ([text]), the [message] and
     * [details] ("key: value" rows) shown when opened, a [link] with its [linkTitle]; [createdAt] in seconds.
     */
    data class Notification(
        val id: Long, val sid: String, val title: String, var seen: Boolean = false, val titleFa: String = title,
        val text: String = "", val textFa: String = text, val message: String = "", val messageFa: String = message,
        val details: List<kotlin.Pair<String, String>> = emptyList(), val link: String? = null, val linkTitle: String? = null,
        val linkTitleFa: String? = linkTitle, val createdAt: Long = System.currentTimeMillis() / 1000,
    )

    val notifications: MutableList<Notification> = mutableListOf()

    /** What each KYC level allows, with the level's titles. */
    data class LevelPerk(val level: Long, val titleFa: String, val titleEn: String, val cryptoDeposit: Boolean,
        val cryptoWithdraw: Boolean, val rialDeposit: Boolean, val rialWithdraw: Boolean)

    val levelPerks: MutableList<LevelPerk> = mutableListOf(
        LevelPerk(1, "برنزی", "Bronze", true, false, false, false), LevelPerk(2, "نقره‌ای", "Silver", true, true, true, true),
        LevelPerk(3, "طلایی", "Gold", true, true, true, true),
    )

    /** A user of the exchange, known by the access tokens of their sessions. */
    data class User(
        val sid: String, val username: String, var email: String? = null, var firstName: String? = null,
        var lastName: String? = null, var mobile: String? = null, var isActive: Boolean = true, var isVerified: Boolean = false,
        var kycLevel: Long = 1, var kycError: Boolean = false,
    ) {
        /** Salted SHA-256 of the password, never the password itself. */
        var passwordHash: String? = null

        /** The base32 key of the user's authenticator, once the server has issued one. */
        var totpKey: String? = null

        /** Balances by currency id: what the user may spend, and what open orders and withdrawals hold. */
        val available: MutableMap<Long, BigDecimal> = mutableMapOf()
        val locked: MutableMap<Long, BigDecimal> = mutableMapOf()

        fun checkPassword(password: String) = passwordHash == hash(sid, password)
        fun setPassword(password: String) { passwordHash = hash(sid, password) }
    }

    val users: MutableMap<String, User> = mutableMapOf()

    /** A log-in of a user: its access token, valid until [expiresAt], and the refresh token that renews it. */
    class Session(val user: User, val refresh: String, var access: String, var expiresAt: Long)

    val sessions: MutableList<Session> = java.util.Collections.synchronizedList(mutableListOf())
    var accessLifetimeMillis = 15 * 60 * 1000L

    /** Opens a session of [user] with new tokens. */
    fun openSession(user: User): Session =
        Session(user, newToken(), newToken(), System.currentTimeMillis() + accessLifetimeMillis)
            .also { sessions += it; AlertEndpoints.loggedIn(this, user) }

    /** The session whose access token is [access], while the token is valid. */
    fun sessionOf(access: String): Session? =
        synchronized(sessions) { sessions.firstOrNull { it.access == access && it.expiresAt > System.currentTimeMillis() } }

    /** Renews the access token of the session of [refresh]; null when no session has it. */
    fun refresh(refresh: String): Session? = synchronized(sessions) { sessions.firstOrNull { it.refresh == refresh } }
        ?.apply { access = newToken(); expiresAt = System.currentTimeMillis() + accessLifetimeMillis }

    private fun newToken() = java.util.UUID.randomUUID().toString()

    /** What a new user holds: 100,000,000 IRT (id 2, as the app names rial) and 0.01 BTC (id 1). */
    val startingBalances: Map<Long, BigDecimal> = mapOf(2L to BigDecimal("100000000"), 1L to BigDecimal("0.01"))

    /** The user whose e-mail, mobile or username is [login]. */
    fun findUser(login: String): User? = users.values.firstOrNull { login == it.email || login == it.mobile || login == it.username }

    /** A new user known by [login] (an e-mail or a mobile number), with [password] and the starting balances. */
    fun addUser(login: String, password: String): User {
        val sid = "U" + (100000 + users.size + 1)
        val user = if ('@' in login) User(sid, login, email = login) else User(sid, login, mobile = login)
        user.setPassword(password)
        user.available.putAll(startingBalances)
        val now = System.currentTimeMillis()
        startingBalances.forEach { (id, amount) -> wallet.opened(user, id, amount, now) }
        // 1.5 USDT on its way, seen on chain and credited once a refresh finds it confirmed.
        wallet.deposits += WalletState.Deposit(wallet.newId(), sid, 4L, BigDecimal("1.5"), "TQx${sid}", "in-$sid", false, now)
        users[sid] = user
        return user
    }

    /** A message the exchange sends by SMS or e-mail; the server prints it and keeps it here. */
    data class Message(val to: String, val text: String, val code: String)

    val messages: MutableList<Message> = java.util.Collections.synchronizedList(mutableListOf())

    /** Sends a new six-digit code to [to] for [purpose] and returns it. */
    fun sendCode(to: String, purpose: String): String {
        val code = (100000 + random.nextInt(900000)).toString()
        val message = Message(to, "Your $purpose code: $code", code)
        println("SERVER: message to $to: ${message.text}")
        messages += message
        return code
    }

    /** The last code the server sent, to anyone. */
    fun lastCode(): String? = messages.lastOrNull()?.code

    /** Log-in and sign-up: codes, pending second factors, password resets (AuthEndpoints). */
    val auth = AuthState()

    /** The market zones and the users' favourite pairs. */
    val markets = MarketsState(pairs)

    /** News categories, texts, views and the users' marks (NewsEndpoints). */
    val newsBoard = NewsBoard()

    /** The FAQ (FaqEndpoints). */
    val faq = FaqBoard()

    /** Invite links, referrals and referral incomes (ReferralEndpoints). */
    val referrals = ReferralState()

    /** Second factors being set up, password changes, log-in records and session devices (SecurityEndpoints). */
    val security = SecurityState()

    /** The users' orders, turnover and easy deals (TradeEndpoints). */
    val trade = TradeState()

    /** The users' identity verification: steps, uploads and reviews (KycEndpoints). */
    val kyc = KycState()

    /** The pairs' risk statements (PairDetailsEndpoints). */
    val pairRisks = PairRiskState()
    /** Deposits, withdrawals, the transaction ledger and currency alerts (WalletEndpoints). */
    val wallet = WalletState()
    /** The users' bank cards and saved withdraw addresses, and the currencies' networks (CardsEndpoints). */
    val cards = CardsState()
    /** The users' deposit addresses, gateway payments and payment IDs (DepositEndpoints). */
    val deposit = DepositState()

    /** Gift cards: their amounts, strategies and who activated them (GiftCardEndpoints). */
    val giftCards = GiftCardState()
    /** The users' API keys and their authenticator checks (ApiKeyEndpoints). */
    val apiKeys = ApiKeyState()
    /** The codes that withdrawals wait for (WithdrawEndpoints). */
    val withdrawals = WithdrawState()
    /** Comments on news, FAQ answers and world-market currencies, with their marks and reports (CommentEndpoints). */
    val comments = CommentBoard()
    /** The users' support tickets and their threads (TicketEndpoints). */
    val tickets = TicketState()
    /** The world market's price history, which moves on every look (WorldEndpoints). */
    val world = WorldState(globalCurrencies)
    /** E-mail changes waiting for their codes (ProfileEndpoints). */
    val profile = ProfileState()
    /** The users' price alerts (PriceAlertEndpoints). */
    val priceAlerts = PriceAlertState()
    /** The users' problem reports, with their tracking codes and check states (ReportEndpoints). */
    val reports = ReportState()
    /** The users' portfolios, a day a day (PortfolioEndpoints). */
    val portfolio = PortfolioState()
    /** The one-page profile form's contact details and the levels' limits (ProfileFormEndpoints). */
    val profileForm = ProfileFormState()

    companion object {
        private val random = java.security.SecureRandom()

        fun hash(salt: String, password: String): String =
            java.security.MessageDigest.getInstance("SHA-256").digest("$salt:$password".toByteArray())
                .joinToString("") { "%02x".format(it) }

        /** A new random authenticator key, in base32. */
        fun newTotpKey(): String = (1..16).map { "ABCDEFGHIJKLMNOPQRSTUVWXYZ234567"[random.nextInt(32)] }.joinToString("")

        /** The six-digit authenticator code (RFC 6238: HMAC-SHA1, 30-second steps) of [key] at [millis]. */
        fun totp(key: String, millis: Long = System.currentTimeMillis()): String {
            var bits = 0
            var value = 0
            val bytes = java.io.ByteArrayOutputStream()
            for (c in key.uppercase().filter { it != '=' }) {
                value = (value shl 5) or "ABCDEFGHIJKLMNOPQRSTUVWXYZ234567".indexOf(c)
                bits += 5
                if (bits >= 8) { bytes.write(value shr (bits - 8) and 0xff); bits -= 8 }
            }
            val mac = javax.crypto.Mac.getInstance("HmacSHA1")
            mac.init(javax.crypto.spec.SecretKeySpec(bytes.toByteArray(), "HmacSHA1"))
            val hmac = mac.doFinal(java.nio.ByteBuffer.allocate(8).putLong(millis / 30000).array())
            val offset = hmac.last().toInt() and 0xf
            val number = java.nio.ByteBuffer.wrap(hmac, offset, 4).int and 0x7fffffff
            return "%06d".format(java.util.Locale.US, number % 1000000)
        }
    }
}
