package repository

import androidx.paging.PagingData
import com.melnodex.data.remote.utils.EmptyResponse
import com.melnodex.melnodex.models.Ticket
import com.melnodex.melnodex.models.TicketThreadDetail
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import resource.Resource

/** The user's support tickets. */
interface TicketRepository {

    /** A new ticket ([id] null) with its [title] and first [message], or a reply to the ticket [id]. */
    fun sendTicket(title: String?, message: String?, id: Long?): Flow<Resource<EmptyResponse>>

    /** The ticket [ticketId] with its thread, stored and refreshed from the server. */
    fun getThread(ticketId: Long): Flow<Resource<TicketThreadDetail>>

    /** The user's tickets, newest first, a page at a time. */
    fun getTickets(scope: CoroutineScope?): Flow<PagingData<Ticket>>
}
