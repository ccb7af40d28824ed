package com.melnodex.melnodex.models

import org.threeten.bp.ZonedDateTime

/** A ticket of the user's list. */
data class Ticket(
    val id: Long,
    val title: String,
    val message: String,
    val createdAt: ZonedDateTime,
    val isMine: Boolean,
    val isClosed: Boolean,
    val isConfirmed: Boolean,
)

/** A message of a ticket's thread; [isMine] false is the exchange's staff. */
data class TicketMessage(
    val id: Long,
    val message: String,
    val createdAt: ZonedDateTime,
    val isMine: Boolean,
)

/** A ticket with its thread, oldest message first. */
data class TicketThreadDetail(
    val ticket: Ticket,
    val messages: List<TicketMessage>,
)
