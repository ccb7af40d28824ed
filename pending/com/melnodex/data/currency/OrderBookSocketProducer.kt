/*
 * Acts as the body of a channel-producing flow. It builds a socket for baseUrl with path set in
 * its options and registers the order-book and connect-error listeners, which both write into the
 * same scope. It then opens the connection and suspends until the channel closes, and after that
 * it shuts the socket.
 */
package com.melnodex.data.currency

import com.google.gson.Gson
import com.melnodex.melnodex.models.OrderBookItem
import io.socket.client.Socket
import io.socket.client.a_2
import io.socket.client.d_2
import io.socket.client.e_2
import js.g_2
import java.net.URI
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import tv.c_2
import vj.Resource

class OrderBookSocketProducer(
    private val baseUrl: String,
    private val path: String,
    private val listeningEvent: String,
    private val gson: Gson,
    private val mutex: c_2,
    private val limit: Int,
) :
    suspend ProducerScope<Resource<List<OrderBookItem>>>.() -> Unit {

    override suspend fun invoke(scope: ProducerScope<Resource<List<OrderBookItem>>>) {
        // A malformed baseUrl makes URI.create throw before any socket is built.
        val uri = URI.create(baseUrl)
        val options = e_2().apply {
            b(path)
        }.a()

        val socket = a_2.a(uri, options)
        // Listeners are attached before the connection opens, so the first events are not missed.
        socket.e(listeningEvent, OrderBookSocketListener(gson, scope, mutex, limit))
        socket.e(
            Socket.EVENT_CONNECT_ERROR,
            SocketConnectErrorListener(scope),
        )

        // opens the connection
        rs.a_2.h(d_2(socket))

        // Keeps the producer suspended while a collector listens. The block runs once the channel
        // closes or the collector cancels.
        scope.awaitClose {
            // closes the connection
            rs.a_2.h(g_2(socket))
        }
    }
}
