package com.melnodex.data.remote.dtos

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

/** A new price alert: its title and description, and the price of the pair it waits for. */
data class AlertRequest(
    @SerializedName("title") val title: String,
    @SerializedName("description") val description: String,
    @SerializedName("price") val price: BigDecimal,
    @SerializedName("pair_id") val pairId: Long,
)

/** The user's price alerts. */
data class AlertsResponse(@SerializedName("alerts") val alerts: List<AlertDto>)

data class AlertDto(
    @SerializedName("id") val id: Long,
    @SerializedName("price") val price: BigDecimal,
    @SerializedName("pair") val pair: AlertPairDto,
)

data class AlertPairDto(
    @SerializedName("pair_id") val pairId: Long,
    @SerializedName("base_id") val baseId: Long,
    @SerializedName("quote_id") val quoteId: Long,
)
