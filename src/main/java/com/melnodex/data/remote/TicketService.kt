/*
 * Declares the three Retrofit suspend calls of the ticket screens: a paged list, one ticket's
 * thread fetched by its id, and a post that sends a new ticket.
 */
package com.melnodex.data.remote

import com.melnodex.data.remote.dtos.SendTicketRequest
import com.melnodex.data.remote.dtos.TicketDto
import com.melnodex.data.remote.dtos.TicketThreadDto
import com.melnodex.data.remote.utils.EmptyResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** The user's support tickets. */
interface TicketService {

    /** The page [page] (from 1) of the user's tickets, newest first. */
    @GET("tickets/list")
    suspend fun getTickets(@Query("page") page: Int, @Query("limit") count: Int): List<TicketDto>

    /**
     * ticketId goes as the id query parameter, not in the path.
     */
    @GET("tickets/thread")
    suspend fun getThread(@Query("id") ticketId: Long): TicketThreadDto

    @POST("tickets/send")
    suspend fun sendTicket(@Body request: SendTicketRequest): EmptyResponse
}
