/*
 * Retrofit suspend calls for gift cards. The security-strategy and activation calls put the card
 * number in the path. Activation goes by phone code, words or pin, each to its own path, and the
 * phone route takes two calls. Creating a card posts a CreateGiftCardRequest and gets the card
 * back, while templates and allowed currency ids come as plain lists.
 */
package com.melnodex.data.remote

import com.melnodex.data.remote.dtos.ActivationResponse
import com.melnodex.data.remote.dtos.CardSecurityStrategyResponse
import com.melnodex.data.remote.dtos.CreateGiftCardRequest
import com.melnodex.data.remote.dtos.GiftCardResponse
import com.melnodex.data.remote.dtos.GiftCardTemplateResponse
import com.melnodex.data.remote.dtos.OtpRequest
import com.melnodex.data.remote.dtos.PinRequest
import com.melnodex.data.remote.dtos.SendWordRequest
import com.melnodex.data.remote.dtos.SendWordResponse
import com.melnodex.data.remote.utils.EmptyResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/** Gift cards: making one from the balance, activating a received one by its security, and both lists. */
interface GiftCardService {

    @GET("gift-cards/{cardNumber}/security-strategy")
    suspend fun getCardSecurityStrategy(@Path("cardNumber") cardNumber: String): CardSecurityStrategyResponse

    /**
     * This posts no body, which Retrofit sends as an empty one. The phone route finishes with the
     * OtpRequest of sendOtpActiveWithPhone.
     */
    @POST("gift-cards/{cardNumber}/phone-code")
    suspend fun getOtpActiveWithPhone(@Path("cardNumber") cardNumber: String): EmptyResponse

    @POST("gift-cards/{cardNumber}/activate/phone")
    suspend fun sendOtpActiveWithPhone(@Path("cardNumber") cardNumber: String, @Body request: OtpRequest): ActivationResponse

    /**
     * Unlike the phone and pin routes, this answers its own SendWordResponse rather than
     * ActivationResponse.
     */
    @POST("gift-cards/{cardNumber}/activate/words")
    suspend fun sendWordActiveWithWord(@Path("cardNumber") cardNumber: String, @Body request: SendWordRequest): SendWordResponse

    @POST("gift-cards/{cardNumber}/activate/pin")
    suspend fun sendPinActiveWithPin(@Path("cardNumber") cardNumber: String, @Body request: PinRequest): ActivationResponse

    /**
     * Both card lists page by page and size. Retrofit writes the two Ints as query values, for
     * example page=2&size=20.
     */
    @GET("gift-cards/received")
    suspend fun getReceiverGiftCards(@Query("page") page: Int, @Query("size") size: Int): List<GiftCardResponse>

    @GET("gift-cards/sent")
    suspend fun getSendGiftCards(@Query("page") page: Int, @Query("size") size: Int): List<GiftCardResponse>

    @GET("gift-cards/templates")
    suspend fun getTemplatesGiftCard(): List<GiftCardTemplateResponse>

    @POST("gift-cards/create")
    suspend fun createGiftCard(@Body request: CreateGiftCardRequest): GiftCardResponse

    @GET("gift-cards/currencies")
    suspend fun getAllowedCurrencyIds(): List<Long>
}
