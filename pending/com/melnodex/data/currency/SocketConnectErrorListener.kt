/*
 * On a socket connect error, sends a generic connection-error resource to the producer channel and
 * ignores the event arguments.
 */
package com.melnodex.data.currency

import com.melnodex.melnodex.models.OrderBookItem
import io.socket.emitter.Emitter
import kotlinx.coroutines.channels.ProducerScope
import vj.Resource

class SocketConnectErrorListener(private val channel: ProducerScope<Resource<List<OrderBookItem>>>) :
    Emitter.Listener {
    override fun call(vararg args: Any?) {
        channel.trySend(Resource.Error(Throwable("connection error")))
    }
}
