/*
 * Holds just a pair's id, base and quote; pricePrecision defaults to null when omitted.
 */
package com.melnodex.melnodex.models

import java.io.Serializable

import domain.Identifiable

data class CurrencyPairOnly(
    override val id: Long,
    val base: Currency,
    val quote: Currency,
    val pricePrecision: Int? = null
) : Serializable, Identifiable
