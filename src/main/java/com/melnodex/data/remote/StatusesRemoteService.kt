/*
 * Declares six argument-free Retrofit GET calls under statuses/; five return lists of the same
 * StatusDto, one each for orders, withdraws, tickets, transaction types and bank cards, and the
 * sixth returns the user's activation.
 */
package com.melnodex.data.remote

import com.melnodex.data.remote.dtos.StatusDto
import com.melnodex.data.remote.dtos.UserActivationResponse
import retrofit2.http.GET

/** The status lists and the user's activation. */
interface StatusesRemoteService {

    @GET("statuses/orders")
    suspend fun fetchOrders(): List<StatusDto>

    @GET("statuses/withdraws")
    suspend fun fetchWithdraws(): List<StatusDto>

    @GET("statuses/tickets")
    suspend fun fetchTickets(): List<StatusDto>

    @GET("statuses/transaction-types")
    suspend fun fetchTransactionTypes(): List<StatusDto>

    @GET("statuses/bank-cards")
    suspend fun fetchBankCards(): List<StatusDto>

    @GET("statuses/user-activation")
    suspend fun fetchUserActivation(): UserActivationResponse
}
