/*
 * Gson-mapped shapes for a currency's networks. NetworkResponse carries one network's fees,
 * minimums and suspension flags, and toNetworkEntity turns it into the stored NetworkEntity.
 * NetworkDescriptionResponse carries a network's optional text.
 */
package com.melnodex.data.remote.dtos

import com.google.gson.annotations.SerializedName
import com.melnodex.data.local.entities.NetworkEntity

data class NetworkResponse(
    @SerializedName("id") val id: Long,
    @SerializedName("name") val name: String,
    @SerializedName("currency_id") val currencyId: Long,
    @SerializedName("withdraw_fee") val withdrawFee: Double,
    @SerializedName("tag") val tag: Boolean,
    @SerializedName("withdraw_min") val withdrawMin: Double,
    @SerializedName("deposit_min") val depositMin: Double,
    @SerializedName("is_deposit_suspend") val isDepositSuspend: Boolean,
    @SerializedName("is_withdraw_suspend") val isWithdrawSuspend: Boolean,
    @SerializedName("updated_at") val updatedAt: Long?,
) {
    /**
     * Passes the fields positionally in NetworkEntity's order and appends deposit and withdraw;
     * updatedAt is not passed on. With no arguments the row gets deposit 0 and withdraw 1.
     */
    fun toNetworkEntity(deposit: Int = 0, withdraw: Int = 1) = NetworkEntity(
        id, name, currencyId, withdrawFee, tag, withdrawMin, depositMin, isDepositSuspend, isWithdrawSuspend, deposit, withdraw,
    )
}

data class NetworkDescriptionResponse(@SerializedName("text") val text: String?)
