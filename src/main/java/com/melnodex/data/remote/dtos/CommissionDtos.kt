package com.melnodex.data.remote.dtos

import com.google.gson.annotations.SerializedName
import com.melnodex.data.local.entities.TradeFeesEntity
import java.math.BigDecimal
import model.CommissionLevel
import model.Turnover

/** Payload of the commission-level call: the user's level and 30-day turnover. */
class CommissionLevelResponse(
    @SerializedName("level") val level: CommissionLevel,
    @SerializedName("turnover") val turnover: Turnover,
)

/** One tier of the trade fee table: the fees of a 30-day turnover below [lessThan] rial (0 for the top tier). */
class TradeFeeDto(
    @SerializedName("id") val id: Long,
    @SerializedName("name_en") val nameEn: String,
    @SerializedName("name_fa") val nameFa: String,
    @SerializedName("less_than") val lessThan: Long,
    @SerializedName("maker") val maker: BigDecimal,
    @SerializedName("taker") val taker: BigDecimal,
) {
    fun toEntity() = TradeFeesEntity(id, lessThan, maker.toDouble(), taker.toDouble(), "", nameEn, nameFa)
}
