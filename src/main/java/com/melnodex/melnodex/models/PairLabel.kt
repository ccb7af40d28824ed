/*
 * Serializable, Identifiable pair label: an id with base and quote symbols.
 */
package com.melnodex.melnodex.models

import java.io.Serializable
import domain.Identifiable

data class PairLabel(
    override val id: Long,
    val baseSymbol: String,
    val quoteSymbol: String
) : Serializable, Identifiable
