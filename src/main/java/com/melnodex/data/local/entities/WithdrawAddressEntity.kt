package com.melnodex.data.local.entities

import com.melnodex.data.utils.toCurrency
import com.melnodex.melnodex.models.WithdrawAddress

/** A row of withdraw_address: a saved withdraw address of the user. */
data class WithdrawAddressEntity(
    val id: Long,
    val currencyId: Long?,
    val networkId: Long?,
    val isFavorite: Boolean,
    val address: String,
)

/** A saved address with its stored currency. */
data class WithdrawAddressWithCurrency(val address: WithdrawAddressEntity, val currency: CurrencyEntity?) {

    fun toWithdrawAddress(languageId: String) = WithdrawAddress(
        id = address.id,
        address = address.address,
        isFavorite = address.isFavorite,
        networkId = address.networkId,
        currency = currency?.toCurrency(languageId),
    )
}
