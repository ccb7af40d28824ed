package com.melnodex.melnodex.models

import java.math.BigDecimal

/**
 * The user's wallet of one [currency] (its [id] is the currency's): [balance] available to spend
 * or withdraw, [total] with what open orders hold. [pairId] is the coin's rial pair, -1 for none.
 */
data class WalletItem(
    val id: Long,
    val currency: Currency,
    val balance: BigDecimal,
    val total: BigDecimal,
) {
    val pairId: Long get() = currency.rialRelatedPair ?: -1L
}
