/*
 * Part of the replacement exchange server (see ExchangeServer): the users' support tickets, each a
 * topic with its first message and the thread of replies that follows it.
 */
package com.melnodex.server

/** The users' tickets. Tickets and messages share one id sequence (the app stores a ticket's text as a message of its id). */
class TicketState {
    class Message(val id: Long, val sid: String?, val text: String, val createdAt: Long)

    class Ticket(val id: Long, val sid: String, val title: String, val text: String, val createdAt: Long) {
        val messages: MutableList<Message> = mutableListOf()
        var closed = false

        /** Whether the exchange's staff has answered. */
        val answered get() = messages.any { it.sid == null }
    }

    val tickets: MutableList<Ticket> = mutableListOf()
    private var lastId = 1000L

    fun nextId() = synchronized(tickets) { ++lastId }

    fun of(sid: String, id: Long) = synchronized(tickets) { tickets.firstOrNull { it.id == id && it.sid == sid } }
        ?: throw ExchangeServer.ApiError(404, "no such ticket")

    /** An answer of the exchange's staff to the ticket [id]. */
    fun answer(id: Long, text: String) = synchronized(tickets) {
        tickets.first { it.id == id }.messages += Message(nextId(), null, text, System.currentTimeMillis())
    }
}

internal object TicketEndpoints {

    fun register(server: ExchangeServer) = with(server) {
        val tickets = state.tickets
        route("GET", "tickets/list") { request ->
            val user = Endpoints.user(state, request)
            val page = request.params["page"]?.toIntOrNull() ?: 1
            val limit = request.params["limit"]?.toIntOrNull() ?: 20
            synchronized(tickets.tickets) { tickets.tickets.filter { it.sid == user.sid }.sortedByDescending { it.id } }
                .drop((page - 1) * limit).take(limit).map {
                    mapOf(
                        "id" to it.id, "topic_name" to it.title, "description" to it.text,
                        "message" to (it.messages.lastOrNull()?.text ?: it.text), "created_at" to it.createdAt,
                        "is_mine" to 1, "is_closed" to if (it.closed) 1 else 0, "is_confirmed" to if (it.answered) 1 else 0,
                        "parent_id" to null,
                    )
                }
        }
        route("GET", "tickets/thread") { request ->
            val user = Endpoints.user(state, request)
            val ticket = tickets.of(user.sid, request.param("id").toLong())
            mapOf(
                "id" to ticket.id, "description" to ticket.text, "created_at" to ticket.createdAt, "is_mine" to 1,
                "messages" to ticket.messages.map {
                    mapOf("id" to it.id, "message" to it.text, "created_at" to it.createdAt, "is_mine" to if (it.sid == null) 0 else 1)
                },
            )
        }
        route("POST", "tickets/send") { request ->
            val user = Endpoints.user(state, request)
            val body = request.json!!.asJsonObject
            fun field(name: String) = body[name]?.takeIf { !it.isJsonNull }?.asString?.trim().orEmpty()
            val message = field("message")
            if (message.isEmpty()) throw ExchangeServer.ApiError(422, "the message is empty")
            val id = body["id"]?.takeIf { !it.isJsonNull }?.asLong
            if (id == null) {
                val title = field("title")
                if (title.isEmpty()) throw ExchangeServer.ApiError(422, "the title is empty")
                synchronized(tickets.tickets) {
                    tickets.tickets += TicketState.Ticket(tickets.nextId(), user.sid, title, message, System.currentTimeMillis())
                }
            } else {
                val ticket = tickets.of(user.sid, id)
                if (ticket.closed) throw ExchangeServer.ApiError(422, "the ticket is closed")
                synchronized(tickets.tickets) {
                    ticket.messages += TicketState.Message(tickets.nextId(), user.sid, message, System.currentTimeMillis())
                }
            }
            emptyMap<String, Any>()
        }
    }
}
