/*
 * Maps one day of the user's portfolio figures from the server shape into the app's PortfolioItem
 * model.
 */
package com.melnodex.data.remote.dtos

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal
import model.PortfolioItem

/** One day of the user's portfolio as the server sends it; [date] in seconds. */
data class PortfolioResponse(
    @SerializedName("date") val date: Long,
    @SerializedName("rial_equivalent") val rialEquivalent: BigDecimal,
    @SerializedName("usdt_equivalent") val usdtEquivalent: BigDecimal,
    @SerializedName("rial_investment") val rialInvestment: BigDecimal,
    @SerializedName("usdt_investment") val usdtInvestment: BigDecimal,
    @SerializedName("rial_profit") val rialProfit: BigDecimal,
    @SerializedName("usdt_profit") val usdtProfit: BigDecimal,
)

/**
 * Copies the seven fields by position, so their order must match PortfolioItem's constructor; date
 * is passed on in seconds, unconverted.
 */
fun PortfolioResponse.mapPortfolio() =
    PortfolioItem(date, rialEquivalent, usdtEquivalent, rialInvestment, usdtInvestment, rialProfit, usdtProfit)
