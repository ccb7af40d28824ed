/*
 * The replacement exchange server: a small in-memory stand-in for the exchange's REST API that the
 * app's Retrofit services call (the real server can't be had here). It answers only the endpoints
 * the app calls, in the app's envelope {status, description, payload} (status 0 = OK), and does the
 * work from the requests against its state (ExchangeState). Runs and tests start it in-process on a
 * free port of 127.0.0.1 and point the app's base-URL setting at it.
 */
package com.melnodex.server

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder

class ExchangeServer(val state: ExchangeState = ExchangeState()) : AutoCloseable {

    /** A refused request: its status and description go into the envelope. */
    class ApiError(val status: Int, message: String) : Exception(message)

    class Request(
        val method: String,
        val path: String,
        /** Query and form fields, and the {name} parts of the route's path. */
        val params: Map<String, String>,
        val json: JsonElement?,
        val headers: Map<String, String>,
        /** The address the request came from. */
        val ip: String = "",
        /** The files of a multipart form, by field name. */
        val files: Map<String, Part> = emptyMap(),
    ) {
        fun param(name: String): String = params[name] ?: throw ApiError(400, "missing $name")
        fun token(): String? = headers["authorization"]?.removePrefix("Bearer ")?.trim()
    }

    /** A page's answer that sends the browser on to [location] (the payment gateway's return to the app). */
    class Redirect(val location: String)

    /** A file sent in a multipart form. */
    class Part(val fileName: String, val contentType: String, val bytes: ByteArray)

    private val gson = Gson()
    private val routes = HashMap<String, (Request) -> Any?>()
    private val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)

    /** Every request the server answered, as "METHOD path", oldest first. */
    val requests: MutableList<String> = java.util.Collections.synchronizedList(mutableListOf())

    val baseUrl: String get() = "http://127.0.0.1:${http.address.port}/"

    /** While true the server is down: it drops every connection without an answer. */
    @Volatile
    var down = false

    init {
        Endpoints.register(this)
        http.createContext("/") { exchange -> exchange.use { answer(it) } }
        http.start()
    }

    fun route(method: String, path: String, handler: (Request) -> Any?) {
        routes["$method $path"] = handler
    }

    private fun answer(exchange: HttpExchange) {
        if (down) return
        val path = exchange.requestURI.path.trimStart('/')
        val method = exchange.requestMethod
        requests += "$method $path"
        val raw = exchange.requestBody.readBytes()
        val body = raw.toString(Charsets.UTF_8)
        val contentType = exchange.requestHeaders.getFirst("Content-Type").orEmpty()
        val params = HashMap<String, String>()
        parseForm(exchange.requestURI.rawQuery, params)
        var json: JsonElement? = null
        val files = HashMap<String, Part>()
        if (contentType.startsWith("multipart/form-data")) parseMultipart(raw, contentType.substringAfter("boundary=").trim('"'), params, files)
        else if (contentType.startsWith("application/x-www-form-urlencoded")) parseForm(body, params)
        else if (body.isNotBlank()) json = JsonParser.parseString(body)
        val headers = exchange.requestHeaders.entries.associate { it.key.lowercase() to it.value.first() }
        val handler = routes["$method $path"] ?: templateFor(method, path, params)
        val envelope = if (handler == null) {
            mapOf("status" to 404, "description" to "no such endpoint: $method $path", "payload" to null)
        } else try {
            mapOf("status" to 0, "description" to "", "payload" to handler(Request(method, path, params, json, headers, exchange.remoteAddress.address.hostAddress, files)))
        } catch (e: ApiError) {
            mapOf("status" to e.status, "description" to mapOf("error" to e.message), "payload" to null)
        }
        (envelope["payload"] as? Redirect)?.let {
            exchange.responseHeaders.add("Location", it.location)
            exchange.sendResponseHeaders(302, -1)
            return
        }
        val bytes = gson.toJson(envelope).toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        // A token the server doesn't know, or no longer, is refused with HTTP 401, as a real server does.
        val expired = envelope["status"] == 401 && headers["authorization"]?.let { request -> synchronized(state.sessions) {
            state.sessions.none { "Bearer ${it.access}" == request && it.expiresAt > System.currentTimeMillis() } } } == true
        exchange.sendResponseHeaders(if (handler == null) 404 else if (expired) 401 else 200, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    /** A route whose path has {name} parts matching this path; the parts go into params. */
    private fun templateFor(method: String, path: String, params: MutableMap<String, String>): ((Request) -> Any?)? {
        val segments = path.split('/')
        for ((key, handler) in routes) {
            val (routeMethod, routePath) = key.split(' ', limit = 2)
            val template = routePath.split('/')
            if (routeMethod != method || template.size != segments.size || '{' !in routePath) continue
            if (template.indices.all { template[it].startsWith("{") || template[it] == segments[it] }) {
                template.indices.filter { template[it].startsWith("{") }
                    .forEach { params[template[it].trim('{', '}')] = segments[it] }
                return handler
            }
        }
        return null
    }

    private fun parseForm(text: String?, into: MutableMap<String, String>) {
        text?.split('&')?.filter { it.isNotEmpty() }?.forEach {
            val (key, value) = (it.split('=', limit = 2) + "").take(2)
            into[URLDecoder.decode(key, "UTF-8")] = URLDecoder.decode(value, "UTF-8")
        }
    }

    /** The fields of a multipart form: text parts into [into], file parts into [files]. */
    private fun parseMultipart(raw: ByteArray, boundary: String, into: MutableMap<String, String>, files: MutableMap<String, Part>) {
        val text = String(raw, Charsets.ISO_8859_1)
        text.split("--$boundary").drop(1).filter { !it.startsWith("--") }.forEach { part ->
            val head = part.substringBefore("\r\n\r\n")
            val content = part.substringAfter("\r\n\r\n").removeSuffix("\r\n")
            val name = Regex("name=\"([^\"]*)\"").find(head)?.groupValues?.get(1) ?: return@forEach
            val fileName = Regex("filename=\"([^\"]*)\"").find(head)?.groupValues?.get(1)
            if (fileName == null) into[name] = String(content.toByteArray(Charsets.ISO_8859_1), Charsets.UTF_8)
            else files[name] = Part(fileName, Regex("Content-Type: *(\\S+)", RegexOption.IGNORE_CASE).find(head)?.groupValues?.get(1)
                ?: "application/octet-stream", content.toByteArray(Charsets.ISO_8859_1))
        }
    }

    override fun close() = http.stop(0)
}
