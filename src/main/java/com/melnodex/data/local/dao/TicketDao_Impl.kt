/*
 * Implements TicketDao by hand: tickets are paged through QueryPagingSource, a single ticket and
 * its messages come as Room Flows that re-query on table changes, and writes run inside
 * withTransaction. Flags are packed into columns on write and unpacked by readTickets and
 * readMessages: isConfirmed and isClosed become bits 1 and 2 of statusId, and isMine is stored
 * inverted as fromAdmin. Tickets are upserted by hand, while messages use INSERT OR REPLACE.
 */
package com.melnodex.data.local.dao

import android.database.Cursor
import androidx.paging.PagingSource
import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.room.withTransaction
import androidx.sqlite.db.SimpleSQLiteQuery
import com.melnodex.data.local.entities.MessageEntity
import com.melnodex.data.local.entities.TicketListEntity
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull

/** Room's implementation of [TicketDao]. */
class TicketDao_Impl(private val __db: RoomDatabase) : TicketDao {

    /**
     * Pages every ticket, highest id first, and a new paging source is needed whenever the ticket
     * table is invalidated.
     */
    override fun getTickets(languageId: String): PagingSource<Int, TicketListEntity> = QueryPagingSource(
        __db, SimpleSQLiteQuery("SELECT * FROM ticket ORDER BY id DESC"), arrayOf("ticket"), ::readTickets,
    )

    override fun getThread(ticketId: Long, languageId: String): Flow<TicketListEntity> {
        val _statement = RoomSQLiteQuery.acquire("SELECT * FROM ticket WHERE id = ?", 1)
        _statement.bindLong(1, ticketId)
        // filterNotNull drops the null emitted while no row has this id, so collectors see nothing
        // until the ticket is stored.
        return CoroutinesRoom.createFlow(__db, false, arrayOf("ticket"), object : Callable<TicketListEntity?> {
            override fun call(): TicketListEntity? = query(__db, _statement, false, null).use { readTickets(it).firstOrNull() }

            protected fun finalize() {
                _statement.release()
            }
        }).filterNotNull()
    }

    override fun getMessages(ticketId: Long): Flow<List<MessageEntity>> {
        // Messages come oldest first, with id breaking ties between equal createdAt values.
        val _statement = RoomSQLiteQuery.acquire("SELECT * FROM ticket_message WHERE parentId = ? ORDER BY createdAt, id", 1)
        _statement.bindLong(1, ticketId)
        return CoroutinesRoom.createFlow(__db, false, arrayOf("ticket_message"), object : Callable<List<MessageEntity>> {
            override fun call(): List<MessageEntity> = query(__db, _statement, false, null).use { readMessages(it) }

            protected fun finalize() {
                _statement.release()
            }
        })
    }

    override suspend fun insertTickets(tickets: List<TicketListEntity>) = __db.withTransaction {
        // An update first and an insert only of new rows: a replace would delete the row, and with
        // it (ON DELETE CASCADE) the ticket's stored messages.
        tickets.forEach { ticket ->
            val status = (if (ticket.isConfirmed) 1L else 0L) or (if (ticket.isClosed) 2L else 0L)
            // The packed status is 3 for a confirmed and closed ticket, 2 for closed only, 1 for
            // confirmed only. executeUpdateDelete returns the number of rows changed, 0 when no
            // ticket has this id.
            val updated = __db.compileStatement(
                "UPDATE ticket SET title = ?, body = ?, statusId = ?, fromAdmin = ?, adminSeen = ?, createdAt = ?, updatedAt = ? WHERE id = ?"
            ).use {
                it.bindString(1, ticket.topicName)
                it.bindString(2, ticket.description)
                it.bindLong(3, status)
                // A ticket of the user's own is stored with fromAdmin 0, anyone else's with 1.
                it.bindLong(4, if (ticket.isMine) 0L else 1L)
                it.bindLong(5, if (ticket.isConfirmed) 1L else 0L)
                it.bindLong(6, ticket.createdAt)
                it.bindLong(7, ticket.createdAt)
                it.bindLong(8, ticket.id)
                it.executeUpdateDelete()
            }
            // Only when no row was updated is the ticket new; it is inserted with userSeen 1, a
            // column the update above leaves as it was.
            if (updated == 0) __db.compileStatement(
                "INSERT INTO ticket (id, title, body, statusId, fromAdmin, adminSeen, userSeen, createdAt, updatedAt) VALUES (?,?,?,?,?,?,1,?,?)"
            ).use {
                it.bindLong(1, ticket.id)
                it.bindString(2, ticket.topicName)
                it.bindString(3, ticket.description)
                it.bindLong(4, status)
                it.bindLong(5, if (ticket.isMine) 0L else 1L)
                it.bindLong(6, if (ticket.isConfirmed) 1L else 0L)
                it.bindLong(7, ticket.createdAt)
                it.bindLong(8, ticket.createdAt)
                it.executeInsert()
            }
        }
    }

    override suspend fun insertMessages(messages: List<MessageEntity>) = __db.withTransaction {
        // One compiled statement serves the whole list: each message rebinds all five parameters
        // before executeInsert, so no value carries over from the previous row.
        __db.compileStatement("INSERT OR REPLACE INTO ticket_message (id, parentId, body, createdAt, fromAdmin) VALUES (?,?,?,?,?)").use {
            messages.forEach { message ->
                it.bindLong(1, message.id)
                it.bindLong(2, message.ticketId)
                it.bindString(3, message.message)
                it.bindLong(4, message.createdAt)
                // isMine is inverted into fromAdmin, matching readMessages.
                it.bindLong(5, if (message.isMine) 0L else 1L)
                it.executeInsert()
            }
        }
    }

    /**
     * Column indices are looked up for each row; message and description both take body, and
     * parentId is always null.
     */
    private fun readTickets(_cursor: Cursor): List<TicketListEntity> {
        val _result = ArrayList<TicketListEntity>(_cursor.count)
        while (_cursor.moveToNext()) {
            // The flags come back from the statusId bits: 3 gives closed and confirmed, 1
            // confirmed only, 0 neither.
            val status = _cursor.getLong(getColumnIndexOrThrow(_cursor, "statusId"))
            val body = _cursor.getString(getColumnIndexOrThrow(_cursor, "body"))
            _result.add(
                TicketListEntity(
                    id = _cursor.getLong(getColumnIndexOrThrow(_cursor, "id")),
                    message = body,
                    description = body,
                    createdAt = _cursor.getLong(getColumnIndexOrThrow(_cursor, "createdAt")),
                    isMine = _cursor.getInt(getColumnIndexOrThrow(_cursor, "fromAdmin")) == 0,
                    isClosed = status and 2L != 0L,
                    isConfirmed = status and 1L != 0L,
                    topicName = _cursor.getString(getColumnIndexOrThrow(_cursor, "title")),
                    parentId = null,
                )
            )
        }
        return _result
    }

    /**
     * Reads every remaining row; isMine is true only where fromAdmin is 0.
     */
    private fun readMessages(_cursor: Cursor): List<MessageEntity> {
        val _result = ArrayList<MessageEntity>(_cursor.count)
        while (_cursor.moveToNext()) {
            _result.add(
                MessageEntity(
                    id = _cursor.getLong(getColumnIndexOrThrow(_cursor, "id")),
                    ticketId = _cursor.getLong(getColumnIndexOrThrow(_cursor, "parentId")),
                    message = _cursor.getString(getColumnIndexOrThrow(_cursor, "body")),
                    createdAt = _cursor.getLong(getColumnIndexOrThrow(_cursor, "createdAt")),
                    isMine = _cursor.getInt(getColumnIndexOrThrow(_cursor, "fromAdmin")) == 0,
                )
            )
        }
        return _result
    }
}
