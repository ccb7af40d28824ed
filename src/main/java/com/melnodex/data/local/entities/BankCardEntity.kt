package com.melnodex.data.local.entities

/** A row of bank_card: a card or account of the user as the server last listed it. */
data class BankCardEntity(
    val id: Long,
    val bankName: String?,
    val sheba: String?,
    val cardNumber: String?,
    val cardStatus: Int,
    val shebaStatus: Int?,
    val type: Int?,
    val createdAt: Long,
    val status: Int,
)
