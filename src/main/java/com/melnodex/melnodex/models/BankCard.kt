package com.melnodex.melnodex.models

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * A bank card or account of the user: its numbers, [type] (1 deposit, 2 withdraw, 3 both, 4
 * Vandar) and review [status] (1 approved, 0 waiting, -1 rejected).
 */
data class BankCard(
    val id: Long,
    val title: String?,
    val cardNumber: String?,
    val shebaNumber: String?,
    val type: Int?,
    val status: Int,
) {
    /** The sheba number, as the rial deposit names it. */
    val iban: String? get() = shebaNumber

    /** The card as the rial deposit's card list tells it apart: its number as shown. */
    val key: String get() = cardNumber.toString()

    /** [type], as the rial withdrawal names it. */
    val kind: Int? get() = type
}

/** What the exchange found for a sheba number: the account's bank and owner. */
data class BankCardDetails(
    val shebaNumber: String,
    val cardNumber: String,
    val bankName: String?,
    val accountOwner: String,
)

/** A bank as the app shows it: its name and logo. */
data class BankInfo(val id: Int, @StringRes val titleResId: Int, @DrawableRes val iconResId: Int)
