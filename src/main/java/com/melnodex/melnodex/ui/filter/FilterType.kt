package com.melnodex.melnodex.ui.filter

/**
 * What the filter sheet filters: the screen that opened it (my orders, wallet history, all
 * transactions, login history), and the wallet history's own choices it hands back.
 */
enum class FilterType {
    MY_ORDER,
    WALLET_HISTORY,
    ALL_TRANSACTION,
    LOGIN_HISTORY,
    SUCCESS_WITHDRAW,
    SUCCESS_DEPOSIT,
    DOING_WITHDRAW,
    DOING_DEPOSIT,
    WALLET_ORDER_BY_DESC,
    WALLET_ORDER_BY_ASC,
}

/** The login history's period: none chosen, all, the last seven days or the last month. */
enum class FilterTypeLoginHistory {
    NONE,
    ALL_DAY,
    SEVEN_DAY,
    THIRTY_DAY,
}
