package com.melnodex.data.remote.dtos

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

/** A new gift card: its coin and amount, design, issue type, security and, for a physical card, its receiver. */
data class CreateGiftCardRequest(
    @SerializedName("currency_id") val currencyId: Long,
    @SerializedName("amount") val amount: BigDecimal,
    @SerializedName("message") val message: String?,
    @SerializedName("design_name") val designName: String,
    @SerializedName("phone_number") val phoneNumber: String?,
    @SerializedName("ga_code") val gaCode: String,
    @SerializedName("issue_type") val issueType: String,
    @SerializedName("security_type") val securityType: String,
    @SerializedName("receiver_name") val receiverName: String?,
    @SerializedName("receiver_phone") val receiverPhone: String?,
    @SerializedName("address") val address: String?,
    @SerializedName("postal_code") val postalCode: String?,
)

data class OtpRequest(@SerializedName("otp") val otp: String)

data class PinRequest(@SerializedName("pin") val pin: String)

/** A chosen word; null asks for the choices of the current step. */
data class SendWordRequest(@SerializedName("word") val word: String?)

/** A gift card as the server lists it; [pin] and [password] (the words) reach its sender only. */
data class GiftCardResponse(
    @SerializedName("id") val id: Long,
    @SerializedName("currency_id") val currencyId: Long,
    @SerializedName("amount") val amount: BigDecimal,
    @SerializedName("message") val message: String?,
    @SerializedName("design_name") val designName: String,
    @SerializedName("fee") val fee: BigDecimal?,
    @SerializedName("issue_type") val issueType: String,
    @SerializedName("card_number") val cardNumber: String,
    @SerializedName("created_at") val createdAt: Long,
    @SerializedName("updated_at") val updatedAt: Long,
    @SerializedName("user") val user: String,
    @SerializedName("receiver") val receiver: String?,
    @SerializedName("security_strategy") val securityType: String,
    @SerializedName("phone_number") val phoneNumber: String?,
    @SerializedName("receiver_name") val receiverName: String?,
    @SerializedName("receiver_phone") val receiverPhone: String?,
    @SerializedName("address") val address: String?,
    @SerializedName("pin") val pin: String?,
    @SerializedName("password") val password: String?,
)

data class GiftCardTemplateResponse(
    @SerializedName("id") val id: Int,
    @SerializedName("title") val title: String,
    @SerializedName("description") val description: String?,
    @SerializedName("image_url") val imageUrl: String?,
    @SerializedName("price") val price: BigDecimal?,
)

data class CardSecurityStrategyResponse(@SerializedName("security_strategy") val securityStrategy: String?)

data class ActivationResponse(@SerializedName("result") val result: Boolean)

/** One step of the words: [items] are the next choices, [code] the wrong choices so far, [step] the word asked for. */
data class SendWordResponse(
    @SerializedName("success") val success: Boolean?,
    @SerializedName("items") val items: List<String>?,
    @SerializedName("code") val code: Int,
    @SerializedName("message") val message: String?,
    @SerializedName("step") val step: Int,
)
