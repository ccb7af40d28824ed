package com.melnodex.melnodex.models

import java.io.Serializable
import java.math.BigDecimal
import domain.Identifiable

data class Currency(
    override val id: Long,
    val name: String?,
    val symbol: String,
    val showPrecision: Int,
    val iconUrl: String?,
    val internationalPrice: BigDecimal?,
    val persianName: String?,
    val withdrawFee: BigDecimal?,
    val rialRelatedPair: Long?,
    val isCryptoBox: Boolean,
) : Serializable, Identifiable {

    companion object {
        const val ID_RIAL = 2L
    }

    /** The rial, the one currency that is no coin. */
    val isFiat: Boolean get() = id == ID_RIAL
    /** [name], as the coin picker names it. */
    val fullName: String? get() = name
    /** [iconUrl], as the easy deal names it. */
    val icon: String? get() = iconUrl
    /** [showPrecision], as the withdraw screen names it. */
    val precision: Int get() = showPrecision

    /** A coin pegged to the dollar, whose small balances may be larger. */
    fun isStable() = symbol in setOf("USDT", "USDC", "DAI")

    /**
     * Equality uses only id, so copies with different prices or names count as equal.
     */
    override fun equals(other: Any?): Boolean {
        return (other as? Currency)?.id == id
    }

    override fun hashCode(): Int {
        // The Long id is truncated to Int. Ids that differ only above 32 bits share a hash.
        return id.toInt()
    }
}
