/*
 * Holds a price alert: a target price on the pair given by pairId.
 */
package com.melnodex.melnodex.models

import java.io.Serializable
import java.math.BigDecimal

data class CurrencyPriceAlert(
    val id: Long,
    val pairId: Long,
    val base: Currency,
    val quote: Currency,
    val price: BigDecimal
) : Serializable
