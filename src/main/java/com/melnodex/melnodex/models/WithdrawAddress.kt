package com.melnodex.melnodex.models

/** A saved withdraw address of the user, with its currency. */
data class WithdrawAddress(
    val id: Long,
    val address: String,
    val isFavorite: Boolean,
    val networkId: Long?,
    val currency: Currency?,
)

/** A network a currency is withdrawn on. */
data class NetworkShort(val id: Long, val name: String)

/** A tip shown for a network's deposits or withdrawals. */
data class NetworkDescription(val text: String)
