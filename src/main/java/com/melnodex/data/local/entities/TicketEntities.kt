package com.melnodex.data.local.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A ticket of the user's list (table ticket): its topic is the title, its text the body (read back
 * as its [message] too); the staff's answer (confirmed) and closing are kept in statusId (bits 1 and 2).
 */
@Entity(tableName = "ticket")
data class TicketListEntity(
    @PrimaryKey @ColumnInfo(name = "id") val id: Long,
    val message: String,
    @ColumnInfo(name = "body") val description: String,
    @ColumnInfo(name = "createdAt") val createdAt: Long,
    val isMine: Boolean,
    val isClosed: Boolean,
    val isConfirmed: Boolean,
    @ColumnInfo(name = "title") val topicName: String,
    val parentId: Long?,
)

/** A message of a ticket's thread (table ticket_message, whose parentId is the ticket). */
@Entity(tableName = "ticket_message")
data class MessageEntity(
    @PrimaryKey @ColumnInfo(name = "id") val id: Long,
    @ColumnInfo(name = "parentId") val ticketId: Long,
    @ColumnInfo(name = "body") val message: String,
    @ColumnInfo(name = "createdAt") val createdAt: Long,
    val isMine: Boolean,
)

/** A ticket with its messages, oldest first. */
data class ThreadWithMessages(
    val ticket: TicketListEntity,
    val messages: List<MessageEntity>,
)
