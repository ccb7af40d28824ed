/*
 * Maps card usage type codes (2 withdraw, 1 deposit, 3 both) to display titles.
 */
package com.melnodex.melnodex.ui.cardsaccounts

import com.melnodex.melnodex.R

enum class TypeStatusCards(val id: Int, val resId: Int) {
    WITHDRAW(id = 2, resId = R.string.title_withdraw),
    DEPOSIT(id = 1, resId = R.string.title_deposit),
    BOTH(id = 3, resId = R.string.title_deposit_and_withdraw)
}
