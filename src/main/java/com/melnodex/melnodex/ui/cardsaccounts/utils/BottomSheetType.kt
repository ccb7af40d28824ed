/*
 * Lists the kinds of bottom sheet that the cards and accounts screens can show.
 */
package com.melnodex.melnodex.ui.cardsaccounts.utils

enum class BottomSheetType {
    CONFIRM_DELETE_BANK_CARD,
    ADD_NEW_BANK_CARD,
    EDIT_BANK_CARD,
    HELP,
    CONFIRM_DELETE_WITHDRAW_ADDRESS,
    ADD_WITHDRAW_ADDRESS
}
