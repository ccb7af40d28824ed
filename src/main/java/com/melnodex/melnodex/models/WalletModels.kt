package com.melnodex.melnodex.models

import java.math.BigDecimal

/** The user's balance in one currency, as the coin lists show it. */
data class WalletItemShort(
    val currencyId: Long,
    val currency: Currency?,
    val available: BigDecimal?,
    val total: BigDecimal?,
    val totalInRial: BigDecimal?,
) {
    /** The currency's id, as the coin picker names it. */
    val id: Long get() = currencyId
    /** What the user holds of it, as the coin picker names it. */
    val balance: BigDecimal? get() = total
    /** Its value in rial, as the portfolio names it. */
    val rialEquivalent: BigDecimal? get() = totalInRial
    /** Its value in rial, as the wallet's chart names it. */
    val rialValue: BigDecimal? get() = totalInRial
    /** The coin's colour in the portfolio's charts (RRGGBB): a placeholder made from its symbol, the server sends none. */
    val color: String? get() = currency?.symbol?.let { "%06X".format(it.hashCode() and 0xFFFFFF) }
}

/** The user's balance in one currency with its amount in orders and its rial value. */
data class WalletSummaryFull(
    val currencyId: Long,
    val currency: Currency?,
    val total: BigDecimal?,
    val inOrder: BigDecimal?,
    val rialPrice: BigDecimal?,
    val totalInRial: BigDecimal?,
    val globalId: Long?,
) {
    /** The currency's id, as the coin picker's trends name it. */
    val id: Long get() = currencyId
}

/** One deposit with its currency's symbol; [createdAt] in ms. */
data class DepositItem(
    val id: Long,
    val txId: String,
    val amount: BigDecimal,
    val address: String,
    val confirm: Boolean,
    val createdAt: Long,
    val currencyId: Long,
    val symbol: String?,
    val link: String?,
    val networkId: Int,
)

/** One withdrawal with its status title and currency's symbol; [createdAt] in ms. */
data class WithdrawalDetails(
    val id: Long,
    val txId: String?,
    val amount: BigDecimal,
    val address: String,
    val tag: String?,
    val canBeCanceled: Boolean,
    val isVerifiable: Boolean,
    val createdAt: Long,
    val currencyId: Long,
    val symbol: String?,
    val statusId: Int,
    val statusTitle: String?,
    val link: String?,
    val networkId: Int,
    /** The pair of its currency against the rial, whose price values it. */
    val rialPairId: Long? = null,
) {
    // A withdrawal's details' names.
    val depositLink: String? get() = link
    val network: Int get() = networkId
    val memo: String? get() = tag
    val status: Int get() = statusId
    val time: java.time.ZonedDateTime
        get() = java.time.Instant.ofEpochMilli(createdAt).atZone(java.time.ZoneId.systemDefault())
}

/** One change of a balance with its type's title; [createdAt] in ms. */
data class TransactionItem(
    val id: Long,
    val change: BigDecimal,
    val balance: BigDecimal,
    val currencyId: Long,
    val typeId: Int,
    val typeTitle: String?,
    val createdAt: Long,
    val link: String?,
    val description: String?,
) {
    /** What the transaction moved. */
    val amount: BigDecimal get() = change
}

/** The user's deposit address of [currency] on one network. */
data class NetworkAddress(
    val address: String,
    val currency: Currency,
    val hasTag: Boolean,
    val currencyId: Long,
    val tag: String?,
)

/** A coin the user searched for. */
data class SearchHistoryItem(val currencyId: Long, val symbol: String, val name: String, val iconUrl: String?) {
    /** The currency's id, as the coin picker names it. */
    val id: Long get() = currencyId
}

/** Whether a currency has an alert, and its text in the app's language. */
data class CurrencyAlertResult(val hasAlert: Boolean, val title: String?)

/** The value of a crypto box at [time] (ms), its title, market and basket. */
data class NavDetail(
    val currencyId: Long, val value: BigDecimal, val percent: BigDecimal?, val time: Long,
    val title: String? = null, val pairId: Long? = null, val assets: List<NavAsset> = emptyList(),
) {
    // The crypto box info's name.
    val totalAmount: BigDecimal get() = value
}

/** A coin of a crypto box's basket: its share of the box's value in percent and its colour as the server writes it. */
data class NavAsset(val name: String, val percent: BigDecimal, val color: String)

/** A submitted withdrawal: its id, whether it waits for a code, and the code's state when known. */
data class WithdrawResult(val requestId: Long, val needsVerification: Boolean, val verificationStatus: VerificationStatus? = null) {
    // The rial withdrawal's names.
    val isAuthRequired: Boolean get() = needsVerification
    val authId: Long get() = requestId
}

/** A Jibit payment id of the user. */
data class UserJibit(
    val payId: String?,
    val userIban: String?,
    val registryStatus: String?,
    val failReason: String?,
    val destinationIban: String?,
    val destinationDepositNumber: String?,
) {
    // The payment-ID screens' names.
    val id: String get() = payId.orEmpty()
    val status: String? get() = registryStatus
    val iban: String? get() = userIban
    val userSheba: String? get() = userIban
    val destinationSheba: String? get() = destinationIban
    val destinationAccount: String? get() = destinationDepositNumber
}

/**
 * A problem report (error tracking): when it was made ([date] as the server wrote it, [time]), the
 * address it is about, its type ([com.melnodex.melnodex.ErrorTrackingTypeId]), its check state
 * ([com.melnodex.melnodex.ErrorTrackingCheckState]) and that state's name, its tracking code
 * ([report]) and what the user wrote.
 */
data class ReportInfo(
    val id: Long,
    val date: String?,
    val time: java.time.ZonedDateTime?,
    val address: String?,
    val typeId: Long?,
    val checkStateId: Long?,
    val stateName: String?,
    val report: String?,
    val description: String? = null,
) {
    // The report list's names: the tracking code is a report's title.
    val title: String? get() = report
    val errorType: Int? get() = typeId?.toInt()
    val checkState: Int? get() = checkStateId?.toInt()
    val message: String? get() = description
}

/** A sent report's tracking code and its type. */
data class SendReportResult(val trackingCode: String?, val typeId: Int) {
    // The add dialog's names.
    val reportName: String? get() = trackingCode
    val code: Int? get() = typeId
    // The deposit report form's name.
    val stateId: Int? get() = typeId
}
