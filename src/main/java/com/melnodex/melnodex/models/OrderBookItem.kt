/*
 * Serializable order book row; fillRatio and isSame are mutable, so its equality can change.
 */
package com.melnodex.melnodex.models

import java.io.Serializable
import java.math.BigDecimal

data class OrderBookItem(
        val price: BigDecimal,
        val amount: BigDecimal,
        var fillRatio: Float,
        val isMine: Boolean,
        val isBuy: Boolean,
        var isSame: Boolean
) : Serializable
