/*
 * Declares four Retrofit POSTs for saved withdraw addresses; every call, the list included, sends
 * its input as a request body rather than as query parameters. The three changes answer with
 * ForgetPasswordResponse, and toggleFavorite and removeFavorite take the same
 * FavoriteAddressRequest, so only the path tells them apart.
 */
package com.melnodex.data.remote

import com.melnodex.data.remote.dtos.FavoriteAddressRequest
import com.melnodex.data.remote.dtos.NewWithdrawAddressRequest
import com.melnodex.data.remote.dtos.WithdrawAddressResponse
import com.melnodex.data.remote.dtos.WithdrawAddressesRequest
import com.melnodex.data.remote.utils.ForgetPasswordResponse
import retrofit2.http.Body
import retrofit2.http.POST

/** The user's saved withdraw addresses. */
interface WithdrawAddressesRemoteService {

    @POST("withdraw-addresses/list")
    suspend fun getWithdrawAddresses(@Body request: WithdrawAddressesRequest): List<WithdrawAddressResponse>

    @POST("withdraw-addresses/add")
    suspend fun addWithdrawAddress(@Body request: NewWithdrawAddressRequest): ForgetPasswordResponse

    @POST("withdraw-addresses/toggle-favorite")
    suspend fun toggleFavorite(@Body request: FavoriteAddressRequest): ForgetPasswordResponse

    @POST("withdraw-addresses/remove")
    suspend fun removeFavorite(@Body request: FavoriteAddressRequest): ForgetPasswordResponse
}
