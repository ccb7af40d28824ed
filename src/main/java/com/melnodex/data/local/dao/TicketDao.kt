package com.melnodex.data.local.dao

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import com.melnodex.data.local.entities.MessageEntity
import com.melnodex.data.local.entities.TicketListEntity
import kotlinx.coroutines.flow.Flow

/** The stored tickets and their messages. Tickets are kept in the language they were written in, whatever [languageId]. */
@Dao
interface TicketDao {

    @Query("SELECT * FROM ticket ORDER BY id DESC")
    fun getTickets(languageId: String): PagingSource<Int, TicketListEntity>

    @Query("SELECT * FROM ticket WHERE id = :ticketId")
    fun getThread(ticketId: Long, languageId: String): Flow<TicketListEntity>

    @Query("SELECT * FROM ticket_message WHERE parentId = :ticketId ORDER BY createdAt, id")
    fun getMessages(ticketId: Long): Flow<List<MessageEntity>>

    /** Stores the tickets, keeping the stored messages of those already stored. */
    @Transaction
    suspend fun insertTickets(tickets: List<TicketListEntity>)

    /** Stores a thread's messages (its ticket must be stored). */
    @Transaction
    suspend fun insertMessages(messages: List<MessageEntity>)
}
