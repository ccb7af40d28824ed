/*
 * Turns a stored ticket row into the Ticket the screens show, with the topic name as its title.
 */
package com.melnodex.data.ticket

import com.melnodex.data.local.entities.TicketListEntity
import com.melnodex.melnodex.models.Ticket
import org.threeten.bp.Instant
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime

/** Stored tickets as the screens show them. */
object TicketMapper {
    /**
     * createdAt is epoch milliseconds, placed in the device's current zone, so the shown clock
     * time follows zone changes.
     */
    fun toDomain(entity: TicketListEntity) = Ticket(
        id = entity.id,
        title = entity.topicName,
        message = entity.message,
        createdAt = ZonedDateTime.ofInstant(Instant.ofEpochMilli(entity.createdAt), ZoneId.systemDefault()),
        isMine = entity.isMine,
        isClosed = entity.isClosed,
        isConfirmed = entity.isConfirmed,
    )
}
