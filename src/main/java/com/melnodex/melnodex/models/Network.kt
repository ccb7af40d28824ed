package com.melnodex.melnodex.models

import java.math.BigDecimal

/**
 * A network a currency is deposited or withdrawn on, as the deposit and withdraw screens show it:
 * its withdraw fee and minimum, its deposit minimum ([minAmount]), whether its addresses take a
 * tag (memo), and [status] 1 while it is suspended for the side it was loaded for.
 */
data class Network(
    val id: Int,
    val name: String,
    val currencyId: Long,
    val fee: Double,
    val minWithdraw: BigDecimal,
    val minAmount: Double,
    val hasTag: Boolean,
    val status: Int,
) {
    val displayName: String get() = name

    /** [minWithdraw], as the rial withdrawal names it. */
    val minWithdrawAmount: BigDecimal get() = minWithdraw

    /** The row the user picked in a network list. */
    var selected: Boolean = false
}
