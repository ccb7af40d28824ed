/*
 * Implements the ticket repository on top of a remote TicketService and a local TicketDao. Sending
 * a ticket is a single wrapped network call. Reading a thread or the ticket list hands four
 * lambdas to a cached-result helper: one reads the database, one fetches from the server, one
 * writes the server's reply into the DAO, and one maps stored rows to domain models. Database
 * reads are keyed by the language id from LanguageProvider. Integer flags from the server become
 * booleans only when they equal 1.
 */
package com.melnodex.data.ticket

import com.melnodex.data.utils.CachedResultFlows
import com.melnodex.data.utils.LanguageProvider
import com.melnodex.data.utils.cachedResultFlow
import com.melnodex.data.utils.networkResult
import com.melnodex.data.local.dao.TicketDao
import kotlinx.coroutines.CoroutineScope
import com.melnodex.data.local.entities.MessageEntity
import com.melnodex.data.local.entities.ThreadWithMessages
import com.melnodex.data.local.entities.TicketListEntity
import kotlinx.coroutines.flow.combine
import org.threeten.bp.Instant
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import com.melnodex.data.remote.dtos.SendTicketRequest
import com.melnodex.data.remote.TicketService
import com.melnodex.melnodex.models.TicketMessage
import com.melnodex.melnodex.models.TicketThreadDetail
import androidx.paging.map
import repository.TicketRepository

/**
 * langProvider.id is read anew each time a database lambda runs, so each read uses the language
 * current at that moment.
 */
class DefaultTicketRepository(
    private val remoteService: TicketService,
    private val localDao: TicketDao,
    private val langProvider: LanguageProvider
) : TicketRepository {
    /**
     * Nullable title, message and id go into SendTicketRequest unchanged, and networkResult wraps
     * the service call.
     */
    override fun sendTicket(
        title: String?, message: String?, id: Long?
    ) = networkResult {
        remoteService.sendTicket(SendTicketRequest(title, message, id))
    }

    /**
     * combine emits a new ThreadWithMessages after both DAO flows have emitted once, and again
     * whenever either one changes. The saver stores the ticket's description as an extra message
     * with the ticket's own id. The transform turns epoch milliseconds into a ZonedDateTime in the
     * device zone: 0 becomes 1970-01-01T00:00Z on a device set to UTC.
     */
    override fun getThread(ticketId: Long) = cachedResultFlow(
        getFromDb = {
            localDao.getThread(ticketId, langProvider.id).combine(
                flow = localDao.getMessages(ticketId)
            ) { thread, messages -> ThreadWithMessages(thread, messages) }
        },
        getFromServer = { remoteService.getThread(ticketId) },
        saveServerData = {
            it.messages.map { message ->
                MessageEntity(
                    id = message.id,
                    ticketId = ticketId,
                    message = message.message,
                    createdAt = message.createdAt,
                    isMine = message.isMine == 1
                )
            }.also { insertList ->
                // The ticket's own description is stored as a message whose id is the ticket id
                localDao.insertMessages(
                    insertList.plus(
                        MessageEntity(
                            id = ticketId,
                            ticketId = ticketId,
                            message = it.description,
                            createdAt = it.createdAt,
                            isMine = it.isMine == 1
                        )
                    )
                )
            }
        },
        transform = {
            TicketThreadDetail(
                ticket = TicketMapper.toDomain(it.ticket),
                messages = it.messages.map { msg ->
                    TicketMessage(
                        id = msg.id,
                        message = msg.message,
                        createdAt = ZonedDateTime.ofInstant(
                            Instant.ofEpochMilli(msg.createdAt),
                            ZoneId.systemDefault()
                        ),
                        isMine = msg.isMine
                    )
                }
            )
        }
    )

    /**
     * page and count go straight to the server. Each stored row maps isMine, isClosed and
     * isConfirmed by comparing to 1, so 0 and 2 both give false.
     */
    override fun getTickets(scope: CoroutineScope?) = CachedResultFlows.build(
        getFromDb = { localDao.getTickets(langProvider.id) },
        getFromServer = { page, count -> remoteService.getTickets(page, count) },
        saveServerData = {
            it.map { item ->
                TicketListEntity(
                    id = item.id,
                    message = item.message,
                    description = item.description,
                    createdAt = item.createdAt,
                    isMine = item.isMine == 1,
                    isClosed = item.isClosed == 1,
                    isConfirmed = item.isConfirmed == 1,
                    topicName = item.topicName,
                    parentId = item.parentId
                )
            }.also { localDao.insertTickets(it) }
        },
        transform = {
            it.map {
                // Uses the same TicketMapper as getThread, so list and detail tickets share one
                // conversion.
                TicketMapper.toDomain(it)
            }
        }
    )
}
