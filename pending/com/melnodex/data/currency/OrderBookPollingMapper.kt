/*
 * Converts a polled order-book response into one list of order-book items. Buy orders are flagged
 * true and sell orders false, and each side is arranged with mutex.b() and cut to at most limit
 * entries.
 */
package com.melnodex.data.currency

import com.melnodex.melnodex.models.OrderBookItem
import tv.c_2
import zk.OrderBookResponseDto

class OrderBookPollingMapper(private val mutex: c_2,
                             private val limit: Int,
) :
    (OrderBookResponseDto) -> List<OrderBookItem> {
    override fun invoke(data: OrderBookResponseDto): List<OrderBookItem> {
        val buyList =
            data.buyOrders.map { item ->
                item.toOrderBookItem(true)
            }.arrangeOrders(mutex.b()).take(limit)
        // Sell orders are reversed before arranging, unlike buys. Buys come first in the result,
        // so it holds up to twice limit items.
        val sellList =
            data.sellOrders.map { item ->
                item.toOrderBookItem(false)
            }.reversed().arrangeOrders(mutex.b()).take(limit)

        return buyList + sellList
    }
}
