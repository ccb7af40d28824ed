package com.melnodex.melnodex.models

import java.math.BigDecimal

/** A currency with its stored network address and withdraw fee. */
data class CurrencyNetwork(
    val currencyId: Long,
    val address: String,
    val fee: BigDecimal,
    val name: String?,
    val symbol: String,
) {
    val id: Long get() = currencyId
}
