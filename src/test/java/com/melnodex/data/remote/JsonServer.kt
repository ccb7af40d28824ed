/*
 * Serves fixed JSON bodies from the JDK's HttpServer on a free loopback port. It also builds a
 * Retrofit on that server with the app's envelope converter, so the services under test decode the
 * way they do in the app.
 */
package com.melnodex.data.remote

import com.google.gson.Gson
import com.melnodex.data.remote.utils.MelnodexResponseGsonConverterFactory
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** Answers each path with its JSON body on 127.0.0.1; keeps the User-Agent of each request by path. */
class JsonServer(private val bodies: Map<String, String>) : AutoCloseable {

    /**
     * The last User-Agent seen for each path; it is written on the server's handler thread.
     */
    val agents = mutableMapOf<String, String?>()

    /**
     * Port 0 asks the system for any free port, which url then reads back.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { exchange ->
            val path = exchange.requestURI.path.removePrefix("/")
            agents[path] = exchange.requestHeaders.getFirst("User-Agent")
            val bytes = (bodies[path] ?: "").toByteArray()
            // A known path gets a 200 with its body; any other path gets a 404.
            exchange.sendResponseHeaders(if (path in bodies) 200 else 404, bytes.size.toLong().coerceAtLeast(1))
            exchange.responseBody.use { it.write(bytes) }
        }
        start()
    }

    /**
     * The URL ends with "/" so Retrofit can resolve the relative paths of the service interfaces.
     */
    val url get() = "http://127.0.0.1:${server.address.port}/"

    fun retrofit(client: OkHttpClient = OkHttpClient()): Retrofit = Gson().let { gson ->
        Retrofit.Builder().baseUrl(url).client(client)
            .addConverterFactory(MelnodexResponseGsonConverterFactory(gson, GsonConverterFactory.create(gson)))
            .build()
    }

    override fun close() = server.stop(0)
}
