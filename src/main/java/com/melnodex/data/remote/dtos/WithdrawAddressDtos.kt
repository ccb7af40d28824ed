/*
 * Request and response bodies of the saved withdrawal-address calls, read and written by Gson
 * through their SerializedName keys. A response row becomes a stored WithdrawAddressEntity through
 * toEntity.
 */
package com.melnodex.data.remote.dtos

import com.google.gson.annotations.SerializedName
import com.melnodex.data.local.entities.WithdrawAddressEntity

/**
 * Both filters are nullable, so a request may name only a currency, only a network, or neither.
 */
data class WithdrawAddressesRequest(
    @SerializedName("currency_id") val currencyId: Long?,
    @SerializedName("network_id") val networkId: Int?,
)

/** A saved address ([withdrawAddressId]) or the address of a withdrawal ([withdrawId]). */
data class FavoriteAddressRequest(
    @SerializedName("withdraw_id") val withdrawId: Long?,
    @SerializedName("withdraw_address_id") val withdrawAddressId: Long?,
)

data class NewWithdrawAddressRequest(
    @SerializedName("currency_id") val currencyId: Long,
    @SerializedName("network_id") val networkId: Long,
    @SerializedName("address") val address: String,
    @SerializedName("tag") val tag: String?,
)

data class WithdrawAddressResponse(
    @SerializedName("id") val id: Long,
    @SerializedName("currency_id") val currencyId: Long?,
    @SerializedName("network_id") val networkId: Long?,
    @SerializedName("is_favorite") val isFavorite: Boolean,
    @SerializedName("address") val address: String,
) {
    /**
     * Arguments go to the entity's constructor by position, so reordering fields on either side
     * silently swaps columns.
     */
    fun toEntity() = WithdrawAddressEntity(id, currencyId, networkId, isFavorite, address)
}
