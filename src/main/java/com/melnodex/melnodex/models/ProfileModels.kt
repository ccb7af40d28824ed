package com.melnodex.melnodex.models

import java.math.BigDecimal

/** One signed-in device: [current] marks this one; [location] is in the app's language. */
data class ActiveSession(
    val id: Long,
    val ip: String?,
    val device: String?,
    val location: String?,
    val lastActivity: Long?,
    val current: Boolean,
) {
    /** [current], as the sessions screen names it. */
    val isCurrent: Boolean? get() = current
}

/** One referral income: [amount] of the currency [currencyId] at [createdAt] (ms). */
data class IncomeHistoryItem(
    val id: Long,
    val amount: BigDecimal,
    val createdAt: Long,
    val currencyId: Long,
    val currencySymbol: String?,
    val currencyName: String?,
)

/** An invite link: the bonus split between the user and the guest, and how many friends joined by it. */
data class InviteLink(
    val id: Long,
    val refCode: String,
    val myBonusAmount: Int,
    val guestBonusAmount: Int,
    val inviteCode: String,
    val friendsCount: Int,
    val description: String?,
    val isDefault: Boolean,
    val url: String,
) {
    /** [refCode] and [url], as the referral screen names them. */
    val referralCode get() = refCode
    val link get() = url
}

/** One log-in: where from ([ip], [device]), whether it succeeded ([status] 1) and when ([date], ms). */
data class LoginHistory(
    val id: Long,
    val ip: String?,
    val device: String?,
    val status: Int?,
    val date: Long?,
)

/** A one-time code that was sent: the [token] to confirm it with and its lifetime in seconds. */
data class OtpData(
    val token: String?,
    val expiresIn: Long?,
    val message: String?,
) {
    /** The add-e-mail screen's names: the code's [token] (its id and key) and [expiresIn]. */
    val id get() = token
    val key get() = token
    val remainingSeconds get() = expiresIn
}

/** The user's referral code and link, and how many friends were invited. */
data class ReferralInformation(
    val referralCode: String?,
    val referralLink: String?,
    val invitedCount: Int,
)

/** The user's referral income in one currency, in rial. */
data class ReferralBonus(
    val currencyId: Long,
    val amountInRial: BigDecimal,
)
