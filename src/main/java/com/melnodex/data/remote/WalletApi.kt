/*
 * Declares the Retrofit suspend calls of the wallet screens under wallet/, plus TrendsService for
 * the trending currency id. Each call throws on a non-2xx status. Reads are mostly GETs keyed by a
 * currency or item id in the path. The filtered lists (deposits, transactions, addresses) are
 * POSTs whose filter travels in the body, and the withdraw, transaction and NAV histories come
 * back as PagedResponse. Most actions, such as refresh, cancel and address creation, answer with
 * EmptyResponse and carry no new state back.
 */
package com.melnodex.data.remote

import com.melnodex.data.remote.dtos.CreateAddressRequest
import com.melnodex.data.remote.dtos.CurrencyAlertDto
import com.melnodex.data.remote.dtos.DepositDto
import com.melnodex.data.remote.dtos.DepositFilterRequest
import com.melnodex.data.remote.dtos.JibitRequest
import com.melnodex.data.remote.dtos.NavDetailDto
import com.melnodex.data.remote.dtos.NetworkAddressDto
import com.melnodex.data.remote.dtos.NetworkAddressesRequest
import com.melnodex.data.remote.dtos.PagedResponse
import com.melnodex.data.remote.dtos.SendCodeRequest
import com.melnodex.data.remote.dtos.TransactionDto
import com.melnodex.data.remote.dtos.TransactionFilterRequest
import com.melnodex.data.remote.dtos.UserJibitDto
import com.melnodex.data.remote.dtos.VerificationStatusDto
import com.melnodex.data.remote.dtos.VerifyRequest
import com.melnodex.data.remote.dtos.WalletSummaryDto
import com.melnodex.data.remote.dtos.WithdrawDto
import com.melnodex.data.remote.dtos.WithdrawRequest
import com.melnodex.data.remote.dtos.WithdrawResultDto
import com.melnodex.data.remote.utils.EmptyResponse
import java.math.BigDecimal
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/** The user's wallet: balances, deposits, withdrawals, transactions, addresses and rial payments. */
interface WalletApi {

    @GET("wallet/summaries")
    suspend fun getWalletSummaries(): List<WalletSummaryDto>

    @GET("wallet/summaries/{currencyId}")
    suspend fun getWalletItemFull(@Path("currencyId") currencyId: Long): WalletSummaryDto?

    @POST("wallet/deposits")
    suspend fun getDeposits(@Body request: DepositFilterRequest): List<DepositDto>

    /**
     * page and limit are query parameters; Retrofit leaves a null currencyId out of the URL, so no
     * currency_id filter is sent.
     */
    @GET("wallet/withdraws")
    suspend fun getWithdrawHistory(
        @Query("page") page: Int,
        @Query("limit") limit: Int,
        @Query("currency_id") currencyId: Long?,
    ): PagedResponse<WithdrawDto>

    /**
     * The filter travels in the POST body, and the page comes back wrapped in PagedResponse.
     */
    @POST("wallet/transactions")
    suspend fun getTransactions(@Body request: TransactionFilterRequest): PagedResponse<TransactionDto>

    @GET("wallet/available/{currencyId}")
    suspend fun getAvailable(@Path("currencyId") currencyId: Long): BigDecimal?

    @GET("wallet/in-order/{currencyId}")
    suspend fun getInOrder(@Path("currencyId") currencyId: Long): BigDecimal?

    @GET("wallet/withdrawal-fee/{currencyId}")
    suspend fun getWithdrawalFee(@Path("currencyId") currencyId: Long): BigDecimal

    @GET("wallet/withdraws/{itemId}")
    suspend fun getWithdrawItem(@Path("itemId") itemId: Long): WithdrawDto

    @GET("wallet/deposits/{itemId}")
    suspend fun getDepositItem(@Path("itemId") itemId: Long): DepositDto

    /**
     * Takes no arguments, so Retrofit sends this POST with an empty body.
     */
    @POST("wallet/refresh-funds")
    suspend fun refreshFunds(): EmptyResponse

    @POST("wallet/withdraws/{itemId}/cancel")
    suspend fun cancelWithdraw(@Path("itemId") itemId: Long): EmptyResponse

    @POST("wallet/deposits/refresh/{currencyId}")
    suspend fun refreshDeposits(@Path("currencyId") currencyId: Long): EmptyResponse

    @POST("wallet/withdraws/{withdrawId}/verify")
    suspend fun verifyWithdraw(@Path("withdrawId") withdrawId: Long, @Body request: VerifyRequest): EmptyResponse

    /**
     * currencyId fills the path and plan_based goes as a true or false query parameter; everything
     * else travels in the WithdrawRequest body.
     */
    @POST("wallet/withdraws/submit/{currencyId}")
    suspend fun submitWithdraw(
        @Path("currencyId") currencyId: Long,
        @Query("plan_based") isPlanBased: Boolean,
        @Body request: WithdrawRequest,
    ): WithdrawResultDto

    /**
     * Like verifyWithdraw, this call addresses the withdraw by its id in the path, but it answers
     * with a VerificationStatusDto instead of EmptyResponse.
     */
    @POST("wallet/withdraws/{withdrawId}/send-code")
    suspend fun sendWithdrawCode(@Path("withdrawId") withdrawId: Long, @Body request: SendCodeRequest): VerificationStatusDto

    @POST("wallet/addresses/create")
    suspend fun createAddress(@Body request: CreateAddressRequest): EmptyResponse

    @POST("wallet/addresses")
    suspend fun getNetworkAddresses(@Body request: NetworkAddressesRequest): List<NetworkAddressDto>

    @GET("wallet/jibits")
    suspend fun getUserJibitList(): List<UserJibitDto>

    @POST("wallet/jibits")
    suspend fun createJibit(@Body request: JibitRequest): String

    /**
     * A GET whose whole body is the payment URL as a String. amount is sent as text, not a number,
     * and a null cardId drops card_id from the query.
     */
    @GET("wallet/rial-deposit/payment-url")
    suspend fun requestDepositRialPaymentUrl(
        @Query("amount") amount: String,
        @Query("card_id") cardId: Long?,
        @Query("platform") platform: String,
    ): String

    @POST("wallet/available/{currencyId}/update")
    suspend fun updateAvailable(@Path("currencyId") currencyId: Long): EmptyResponse

    /**
     * The id list is the whole request body, serialised by the converter, not sent as query
     * parameters.
     */
    @POST("wallet/small-funds/convert")
    suspend fun convertSmallFunds(@Body ids: List<Long>): EmptyResponse

    @GET("wallet/nav/{currencyId}")
    suspend fun getNavDetail(@Path("currencyId") currencyId: Long): NavDetailDto

    @GET("wallet/nav/{currencyId}/history")
    suspend fun getNavDetailHistory(@Path("currencyId") currencyId: Long): PagedResponse<NavDetailDto>

    /**
     * A null currencyId drops currency_id from the query.
     */
    @GET("wallet/currency-alert")
    suspend fun getCurrencyAlert(@Query("currency_id") currencyId: Long?): CurrencyAlertDto
}

/** The currency the exchange marks as trending. */
interface TrendsService {

    /**
     * The trend id is the entire response body, a bare number rather than a wrapped DTO.
     */
    @GET("currencies/trend-id")
    suspend fun getTrendCurrencyId(): Long?
}
