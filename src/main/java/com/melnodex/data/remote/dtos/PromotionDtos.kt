package com.melnodex.data.remote.dtos

import com.google.gson.annotations.SerializedName

/** One item of kyc/level-perks: what the KYC level [id] allows, with its titles. */
class UserLevelPerkDto(
    @SerializedName("id") val id: Long,
    @SerializedName("title_fa") val titleFa: String,
    @SerializedName("title_en") val titleEn: String,
    @SerializedName("crypto_deposit") val cryptoDeposit: Boolean,
    @SerializedName("crypto_withdraw") val cryptoWithdraw: Boolean,
    @SerializedName("rial_deposit") val rialDeposit: Boolean,
    @SerializedName("rial_withdraw") val rialWithdraw: Boolean,
)

/** The mobile number of the KYC base level. */
data class MobileNumberRequest(val mobile: String)

/** A code sent by SMS. */
data class VerificationCodeRequest(val code: String)

/** The answer to the KYC questionnaire's "how did you find us" ([review]). */
data class SurveyReviewRequest(val review: String)

/** The KYC questionnaire's rating, 1 to 5, with the user's comment. */
data class SurveyRatingRequest(val rating: Int, val review: String)

/** The answer to the KYC personal info: what to mend ([messages]), or whether the mobile is registered to the national ID. */
class KycPersonalInfoResponse(
    @SerializedName("messages") val messages: List<String>?,
    @SerializedName("owns_number") val ownsNumber: Boolean?,
)

/** The answer to the KYC documents: what to mend ([items]), none once they are taken. */
class KycDocumentsResponse(@SerializedName("items") val items: List<String>?)
