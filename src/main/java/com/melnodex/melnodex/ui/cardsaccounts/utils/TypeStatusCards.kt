/*
 * Pairs each card usage type with a numeric id and a title string; VANDAR has id 4 and reuses the
 * withdraw title.
 */
package com.melnodex.melnodex.ui.cardsaccounts.utils

import androidx.annotation.StringRes
import com.melnodex.melnodex.R

enum class TypeStatusCards(
    val id: Int,
    @StringRes val resId: Int
) {
    WITHDRAW(2, R.string.title_withdraw),
    DEPOSIT(1, R.string.title_deposit),
    BOTH(3, R.string.title_deposit_and_withdraw),
    VANDAR(4, R.string.title_withdraw)
}
