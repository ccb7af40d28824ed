package com.melnodex.melnodex.models

import java.io.Serializable

/** A market zone (a group of pairs, e.g. the innovation zone) titled in the current language. */
data class MarketZone(
    val id: Long,
    val title: String?,
    val showOrder: Int,
    val topPair: Long,
    val pairIds: List<Long>,
) : Serializable
