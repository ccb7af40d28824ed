/*
 * Retrofit turns each method into a suspend HTTP call on a path relative to the client's base URL.
 * Every write answers ForgetPasswordResponse. CardNumberRequest serves both adding a card and the
 * inquiry, and CardIdRequest serves both deletes.
 */
package com.melnodex.data.remote

import com.melnodex.data.remote.dtos.BankCardDataResponse
import com.melnodex.data.remote.dtos.BankCardResponse
import com.melnodex.data.remote.dtos.CardIdRequest
import com.melnodex.data.remote.dtos.CardNumberRequest
import com.melnodex.data.remote.dtos.EditBankCardRequest
import com.melnodex.data.remote.utils.ForgetPasswordResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/** The user's bank cards and accounts (sheba numbers) on the exchange. */
interface BankCardsRemoteService {

    @POST("bank-cards/add")
    suspend fun addBankCard(@Body request: CardNumberRequest): ForgetPasswordResponse

    /**
     * This takes the same body as the non-pending delete, so the caller picks the path by the
     * card's state.
     */
    @POST("bank-cards/delete-pending")
    suspend fun deletePendingBankCard(@Body request: CardIdRequest): ForgetPasswordResponse

    @POST("bank-cards/delete")
    suspend fun deleteNonPendingBankCard(@Body request: CardIdRequest): ForgetPasswordResponse

    @POST("bank-cards/edit")
    suspend fun editBankCard(@Body request: EditBankCardRequest): ForgetPasswordResponse

    @POST("bank-cards/inquiry")
    suspend fun getBankCardData(@Body request: CardNumberRequest): BankCardDataResponse

    @GET("bank-cards/list")
    suspend fun getBankCards(): List<BankCardResponse>
}
