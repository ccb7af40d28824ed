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

    /** A currency of the exchange: prices in rial, its rial pair and the pairs it trades in. */
    data class Currency(
        val id: Long, val symbol: String, val nameEn: String, val nameFa: String, val precision: Int,
        val price: String, val withdrawFee: String, val rialPair: Long?, val relatedPairs: List<Long>,
    )

    val currencies: MutableList<Currency> = mutableListOf(
        Currency(1, "IRT", "Toman", "تومان", 0, "1", "0", null, listOf(11, 12, 13)),
        Currency(2, "BTC", "Bitcoin", "بیت کوین", 8, "6100000000", "0.0005", 11, listOf(11, 14)),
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
        Pair(11, 2, 1, "6099000000", "6101000000", "6100000000", 0, "1000", "0.000001", "6000000000", "6150000000", "5980000000", "12.5"),
        Pair(12, 3, 1, "214900000", "215100000", "215000000", 0, "1000", "0.0001", "218000000", "219000000", "213000000", "140"),
        Pair(13, 4, 1, "61490", "61510", "61500", 0, "10", "0.01", "61000", "61700", "60900", "250000"),
        Pair(14, 2, 4, "99180", "99200", "99190", 2, "0.01", "0.000001", "98000", "99500", "97900", "8.1"),
        Pair(15, 3, 4, "3495", "3497", "3496", 2, "0.01", "0.0001", "3550", "3560", "3480", "95"),
    )

    /** A currency of the world market, as the global-currency list shows it (prices in USD and BTC). */
    data class GlobalCurrency(
        val id: Long, val rank: Int, val symbol: String, val nameEn: String, val nameFa: String, val usdPrice: String,
        val btcPrice: String, val marketCap: String, val volume: String, val supply: String, val change24h: String,
        val currencyId: Long?, val pairId: Long?,
    )

    val globalCurrencies: MutableList<GlobalCurrency> = mutableListOf(
        GlobalCurrency(101, 1, "BTC", "Bitcoin", "بیت کوین", "99190", "1", "1960000000000", "41000000000", "19760000", "1.21", 2, 14),
        GlobalCurrency(102, 2, "ETH", "Ethereum", "اتریوم", "3496", "0.03525", "420000000000", "19000000000", "120200000", "-1.52", 3, 15),
        GlobalCurrency(103, 3, "USDT", "Tether", "تتر", "1", "0.00001008", "112000000000", "60000000000", "112000000000", "0.01", 4, 13),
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
    var authRules = "Verify your mobile number, then your identity."
    var verifyCode = "A code is sent to your mobile number."
    var campaignActive = false

    /** The exchange's news; highlighted items go to the home slider. [createdAt] in seconds. */
    data class News(val id: Long, val titleFa: String, val titleEn: String, val image: String, val url: String,
        val highlighted: Boolean, val createdAt: Long)

    val news: MutableList<News> = mutableListOf(
        News(1, "فهرست شدن سولانا", "Solana listed", "https://app.example/news/1.png", "https://exchange.example/news/1", true, 1765800000),
        News(2, "کارمزد کمتر", "Lower fees", "https://app.example/news/2.png", "https://exchange.example/news/2", false, 1765700000),
    )

    /** A message to the user [sid]. */
    data class Notification(val id: Long, val sid: String, val title: String, var seen: Boolean = false)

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
    )

    val users: MutableMap<String, User> = mutableMapOf()
    val sessions: MutableMap<String, User> = mutableMapOf()
}
