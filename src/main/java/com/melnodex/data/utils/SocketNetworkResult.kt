package com.melnodex.data.utils

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.melnodex.data.remote.dtos.OrderBookResponseDto
import io.socket.client.IO
import io.socket.client.Socket
import java.net.URI
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import resource.Resource

/**
 * The order book pushed over socket.io at [baseUrl] ([path], connection [query]): every
 * [listeningEvent] message is an envelope whose `data` is the order book, emitted mapped by
 * [processor]. An unreadable message or a connection error gives Error and the socket stays open;
 * it is closed when the collector stops.
 */
fun <T> socketNetworkResult(
    baseUrl: String,
    path: String,
    listeningEvent: String,
    gson: Gson,
    query: String?,
    processor: suspend (OrderBookResponseDto) -> T,
): Flow<Resource<T>> = callbackFlow<Resource<OrderBookResponseDto>> {
    val socket = IO.socket(URI.create(baseUrl), IO.Options().apply {
        this.path = path
        this.query = query
    })
    socket.on(listeningEvent) { args ->
        trySend(
            try {
                val data = JsonParser.parseString(args[0].toString()).asJsonObject.get("data")
                val text = if (data.isJsonPrimitive) data.asString else data.toString()
                Resource.Success(gson.fromJson(text, OrderBookResponseDto::class.java))
            } catch (_: Exception) {
                Resource.Error(Throwable("connection error"))
            }
        )
    }
    socket.on(Socket.EVENT_CONNECT_ERROR) { trySend(Resource.Error(Throwable("connection error"))) }
    socket.connect()
    awaitClose { socket.disconnect() }
}.map {
    if (it is Resource.Success) Resource.Success(processor(it.data!!)) else Resource.Error(it.error!!)
}.flowOn(Dispatchers.IO)
