/*
 * Turns trade DTOs into trade items in the same order and gives each one a percentage change
 * against its neighbour. The fold walks backwards from the last trade, so each step sees the item
 * built just before it. The last trade goes through toTradeItem as the seed, and an empty list
 * maps to an empty list.
 */
package com.melnodex.data.currency

import java.math.BigDecimal
import java.math.RoundingMode
import k.g_2
import org.threeten.bp.Instant
import qk.TradeDto
import qm.TradeItem

class TradeItemsMapper : suspend (List<TradeDto>) -> List<TradeItem> {

    override suspend fun invoke(value: List<TradeDto>): List<TradeItem> {
        // With one trade, subList(1, 1) is empty, so the result is only that trade's toTradeItem.
        return if (value.isNotEmpty()) {
            // each item's change is measured against the item that follows it in the list
            value.reversed().subList(1, value.size)
                .runningFold(value.last().toTradeItem()) { previousTradeItem, dto ->
                    val price = dto.price
                    val volume = dto.volume
                    val instant = Instant.ofEpochSecond(dto.timestamp, 0)
                    val time = g_2.z(instant, instant)
                    // Dividing by a zero price would throw, so 100 is used instead.
                    val percentageChange = if (previousTradeItem.price.compareTo(BigDecimal.ZERO) == 0) 100f else {
                        val change = dto.price - previousTradeItem.price
                        // Example: price 110 after 100 gives 10 / 100 = 0.1000, rounded down at 4
                        // decimals, times 100 = 10.0. The finest step is 0.01 percent.
                        change.divide(previousTradeItem.price, 4, RoundingMode.DOWN).toFloat() * 100
                    }
                    val isBuy = dto.side.equals("buy", ignoreCase = true)
                    TradeItem(price, volume, time, percentageChange, isBuy)
                }.reversed()
        } else value.map { item -> item.toTradeItem() }
    }
}
