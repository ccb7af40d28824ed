package com.melnodex.melnodex.models

import java.io.Serializable

data class CurrencyShort(
    val id: Long,
    val nameEn: String?,
    val nameFa: String?,
    val symbol: String,
    val showPrecision: Int
): Serializable {
    // Equal by id, to another short currency or to a full Currency
    override fun equals(other: Any?): Boolean {
        return (other is CurrencyShort && other.id == id) || (other is Currency && other.id == id)
    }

    /**
     * Keeps only the low 32 bits of id, so ids 1 and 4294967297 both hash to 1.
     */
    override fun hashCode(): Int {
        return id.toInt()
    }
}
