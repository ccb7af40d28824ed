/*
 * Carries a currency's names, icon, pair id and buy value; equality and hash use only id, so
 * same-id entries match whatever else differs.
 */
package com.melnodex.melnodex.models

import java.io.Serializable
import java.math.BigDecimal

data class CurrencyBuyPairShort(
    val id: Long,
    val name: String?,
    val nameEn: String?,
    val nameFa: String?,
    val symbol: String?,
    val iconUrl: String?,
    val pairId: Long,
    val buy: BigDecimal,
) : Serializable {

    override fun equals(other: Any?): Boolean {
        return (other as? CurrencyBuyPairShort)?.id == id
    }

    override fun hashCode(): Int {
        return id.toInt()
    }
}
