package com.melnodex.data.remote.dtos

import com.google.gson.annotations.SerializedName

/** The card number or sheba number to look up or add. */
data class CardNumberRequest(@SerializedName("card_number") val cardNumber: String)

data class CardIdRequest(@SerializedName("card_id") val cardId: Long)

/** A new card number (accountNumber) or sheba number for the card [cardId]. */
data class EditBankCardRequest(
    @SerializedName("card_id") val cardId: Long,
    @SerializedName("account_number") val accountNumber: String,
    @SerializedName("sheba") val sheba: String,
)

/** The bank and owner that the exchange found for a sheba number. */
data class BankCardDataResponse(
    @SerializedName("bank_name_en") val bankNameEn: String?,
    @SerializedName("bank_name_fa") val bankNameFa: String?,
    @SerializedName("card_number") val cardNumber: String?,
    @SerializedName("sheba") val sheba: String,
    @SerializedName("owner") val owner: String,
)

/** A card or account of the user, with its review status (1 approved, 0 waiting, -1 rejected). */
data class BankCardResponse(
    @SerializedName("id") val id: Long,
    @SerializedName("bank_name") val bankName: String?,
    @SerializedName("sheba") val sheba: String?,
    @SerializedName("card_number") val cardNumber: String?,
    @SerializedName("card_status") val cardStatus: Int,
    @SerializedName("sheba_status") val shebaStatus: Int?,
    @SerializedName("type") val type: Int,
    @SerializedName("created_at") val createdAt: Long,
    @SerializedName("status") val status: Int,
)
