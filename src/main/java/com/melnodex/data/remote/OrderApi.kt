/*
 * Retrofit suspend calls for orders. Listing posts an OrderQuery and answers PagedResponse.
 * Placing an order answers MarketOrderResult, read straight into the app's model. Cancelling goes
 * by one special order's hex id, by a CancelRequest, or for all at once.
 */
package com.melnodex.data.remote

import com.melnodex.data.remote.dtos.CancelRequest
import com.melnodex.data.remote.dtos.EasyDealRequest
import com.melnodex.data.remote.dtos.MarketOrderRequest
import com.melnodex.data.remote.dtos.OcoRequest
import com.melnodex.data.remote.dtos.OrderDto
import com.melnodex.data.remote.dtos.OrderQuery
import com.melnodex.data.remote.dtos.PagedResponse
import com.melnodex.data.remote.dtos.SpecialOrderDto
import com.melnodex.data.remote.utils.EmptyResponse
import com.melnodex.melnodex.models.MarketOrderResult
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/** The user's orders: placing, listing and cancelling them. */
interface OrderApi {

    /**
     * This is a POST, not a GET, so the filter travels in the request body; the special-order list
     * uses the same OrderQuery.
     */
    @POST("orders/list")
    suspend fun getOrders(@Body query: OrderQuery): PagedResponse<OrderDto>

    @POST("orders/special/list")
    suspend fun getSpecialOrders(@Body query: OrderQuery): PagedResponse<SpecialOrderDto>

    @GET("orders/special/{id}")
    suspend fun getSpecialOrder(@Path("id") hexId: String): SpecialOrderDto

    /**
     * Retrofit leaves a null status out of the query.
     */
    @GET("orders/other")
    suspend fun getOtherOrders(@Query("status") status: String?): PagedResponse<SpecialOrderDto>

    /**
     * Limit and market orders share MarketOrderRequest, and stop-limit and OCO orders share
     * OcoRequest, so the path alone tells the server which kind is placed.
     */
    @POST("orders/limit")
    suspend fun submitLimitOrder(@Body request: MarketOrderRequest): MarketOrderResult

    @POST("orders/market")
    suspend fun submitMarketOrder(@Body request: MarketOrderRequest): MarketOrderResult

    @POST("orders/stop-limit")
    suspend fun submitOrderWithStopLimit(@Body request: OcoRequest): MarketOrderResult

    @POST("orders/oco")
    suspend fun submitOrderWithOco(@Body request: OcoRequest): MarketOrderResult

    @POST("orders/easy-deal")
    suspend fun submitEasyDeal(@Body request: EasyDealRequest): EmptyResponse

    @POST("orders/special/{id}/cancel")
    suspend fun cancelSpecialOrder(@Path("id") hexId: String): EmptyResponse

    @POST("orders/cancel")
    suspend fun cancelOrders(@Body request: CancelRequest): EmptyResponse

    @POST("orders/cancel-all")
    suspend fun cancelAll(): EmptyResponse
}
