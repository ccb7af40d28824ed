package com.melnodex.data.local.entities

import com.melnodex.melnodex.models.Network
import com.melnodex.melnodex.models.NetworkShort

/** A row of network: a network of a currency, stored once for deposits (deposit 1) and once for withdrawals (withdraw 1). */
data class NetworkEntity(
    val id: Long,
    val name: String,
    val currencyId: Long,
    val withdrawFee: Double,
    val tag: Boolean,
    val withdrawMin: Double,
    val depositMin: Double,
    val isDepositSuspend: Boolean,
    val isWithdrawSuspend: Boolean,
    val deposit: Int,
    val withdraw: Int,
) {
    fun toNetwork(languageId: String) = NetworkShort(id, name)

    /** The network as the deposit ([forDeposit]) or withdraw screens show it. */
    fun toNetwork(forDeposit: Boolean) = Network(
        id.toInt(), name, currencyId, withdrawFee, withdrawMin.toBigDecimal(), depositMin, tag,
        if (if (forDeposit) isDepositSuspend else isWithdrawSuspend) 1 else 0,
    )
}

/** A row of network_tips: the [number]th tip of a network's deposits (deposit 1) or withdrawals. */
data class NetworkDescriptionEntity(val networkId: Int, val number: Int, val text: String?, val deposit: Int)
