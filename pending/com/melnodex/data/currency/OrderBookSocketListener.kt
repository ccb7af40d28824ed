/*
 * Handles each socket event that carries an order-book update. It parses the first argument as a
 * wrapped response, parses that response's data again as an order-book response, maps both sides
 * to items and sends them into the producer channel. Any exception along the way, including a
 * missing first argument, sends an error resource instead.
 */
package com.melnodex.data.currency

import cl.WrappedResponse
import com.google.gson.Gson
import com.melnodex.melnodex.models.OrderBookItem
import io.socket.emitter.Emitter
import kotlinx.coroutines.channels.ProducerScope
import tv.c_2
import vj.Resource
import zk.OrderBookResponseDto

class OrderBookSocketListener(
    private val gson: Gson,
    private val channel: ProducerScope<Resource<List<OrderBookItem>>>,
    private val mutex: c_2,
    private val limit: Int,
) :
    Emitter.Listener {

    override fun call(vararg args: Any?) {
        try {
            val wrappedResponse =
                gson.fromJson(args[0].toString(), WrappedResponse::class.java)
            // The string form of data is parsed again, so it must read as order-book JSON or the
            // catch block runs.
            val remoteResult =
                gson.fromJson("${wrappedResponse.data}", OrderBookResponseDto::class.java)
            val sellList =
                remoteResult.sellOrders.map { item ->
                    item.toOrderBookItem(false)
                }.arrangeOrders(mutex.b()).take(limit) ?: emptyList()
            // Sells are not reversed here, unlike in the polling mapper, and buys still come first
            // in the sent list.
            val buyList = remoteResult.buyOrders.map { item ->
                item.toOrderBookItem(true)
            }.arrangeOrders(mutex.b()).take(limit) ?: emptyList()
            // trySend never suspends, and if the channel is closed the update is dropped.
            channel.trySend(Resource.Success(buyList + sellList))
        } catch (_: Exception) {
            channel.trySend(Resource.Error(Throwable("connection error")))
        }
    }
}
