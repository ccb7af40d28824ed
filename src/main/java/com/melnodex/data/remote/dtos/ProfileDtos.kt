/*
 * Gson-mapped request and response shapes for the profile, referral, invite-link, session and
 * email calls. Responses that are kept locally (referral info and items, invite links, login
 * history, income history) each have toLocalModel, which copies their fields into the matching
 * local entity. Requests are small bodies holding only the fields their call sends.
 */
package com.melnodex.data.remote.dtos

import com.google.gson.annotations.SerializedName
import com.melnodex.data.local.entities.IncomeHistoryEntity
import com.melnodex.data.local.entities.InviteLinksEntity
import com.melnodex.data.local.entities.LoginHistoryEntity
import com.melnodex.data.local.entities.ReferralInfoEntity
import com.melnodex.data.local.entities.ReferralItemEntity
import java.math.BigDecimal

/** Payload of profile/personal-info. */
class PersonalInfoResponse(
    @SerializedName("sid") val sid: String,
    @SerializedName("username") val username: String?,
    @SerializedName("email") val email: String?,
    @SerializedName("first_name") val firstName: String?,
    @SerializedName("last_name") val lastName: String?,
    @SerializedName("mobile") val mobile: String?,
    @SerializedName("national_number") val nationalNumber: String? = null,
    @SerializedName("authorized") val authorized: Boolean = false,
    @SerializedName("can_upload_bill") val canUploadBill: Boolean = false,
    @SerializedName("can_upload_national_card") val canUploadNationalCard: Boolean = false,
)

/** Body of profile/update: the one-page form's fields. */
class PersonalInfoRequest(
    @SerializedName("email") val email: String?,
    @SerializedName("first_name") val firstName: String?,
    @SerializedName("last_name") val lastName: String?,
    @SerializedName("national_number") val nationalNumber: String?,
    @SerializedName("cell_number") val cellNumber: String?,
    @SerializedName("tell_number") val tellNumber: String?,
    @SerializedName("address") val address: String?,
    @SerializedName("city") val city: String?,
)

/** Payload of profile/referral-info: the code and link, the income per currency, and texts keyed by name. */
class ReferralInfoResponse(
    @SerializedName("info") val info: ReferralInfoDto,
    @SerializedName("descriptions") val descriptions: Map<String, String?>,
)

/**
 * Referral summary. Its items list is not part of toLocalModel's result and has to be mapped
 * separately.
 */
class ReferralInfoDto(
    @SerializedName("referral_code") val referralCode: String?,
    @SerializedName("referral_link") val referralLink: String?,
    @SerializedName("invited_count") val invitedCount: Int,
    @SerializedName("items") val items: List<ReferralItemDto>,
) {
    // Keeps only the code, link and invited count and drops items. Callers must map each
    // ReferralItemDto themselves to store the per-currency income.
    fun toLocalModel() = ReferralInfoEntity(referralCode, referralLink, invitedCount)
}

/**
 * The referral income earned in one currency.
 */
class ReferralItemDto(
    @SerializedName("currency_id") val currencyId: Long,
    @SerializedName("income") val income: BigDecimal,
) {
    /**
     * Copies the currency id and income unchanged into the entity.
     */
    fun toLocalModel() = ReferralItemEntity(currencyId, income)
}

/**
 * One invite link with its bonus split and friend count; isDefault arrives as an int flag.
 */
class InviteLinkResponse(
    @SerializedName("id") val id: Long,
    @SerializedName("ref_code") val refCode: String,
    @SerializedName("my_bonus_amount") val myBonusAmount: Int,
    @SerializedName("guest_bonus_amount") val guestBonusAmount: Int,
    @SerializedName("invite_code") val inviteCode: String,
    @SerializedName("friends_count") val friendsCount: Int,
    @SerializedName("description") val description: String?,
    @SerializedName("is_default") val isDefault: Int,
    @SerializedName("url") val url: String,
) {
    /**
     * Passes the fields in entity order and turns isDefault into a Boolean that is true only for
     * 1, so 0, 2 or any other value is stored as false.
     */
    fun toLocalModel() = InviteLinksEntity(
        id, refCode, myBonusAmount, guestBonusAmount, inviteCode, friendsCount, description, isDefault == 1, url
    )
}

/** One log-in; [createdAt] in ms. */
class LoginHistoryResponse(
    @SerializedName("id") val id: Long,
    @SerializedName("ip") val ip: String?,
    @SerializedName("agent") val agent: String?,
    @SerializedName("status") val status: Int?,
    @SerializedName("created_at") val createdAt: Long?,
) {
    /**
     * Nullable fields pass through as null, and createdAt is kept in ms without conversion.
     */
    fun toLocalModel() = LoginHistoryEntity(id, ip, agent, status, createdAt)
}

/** One signed-in device; [location] keyed by language id. */
class ActiveSessionResponse(
    @SerializedName("id") val id: Long,
    @SerializedName("ip") val ip: String?,
    @SerializedName("agent") val agent: String?,
    @SerializedName("location") val location: Map<String, String>?,
    @SerializedName("last_activity") val lastActivity: Long?,
    @SerializedName("current") val current: Boolean,
)

/**
 * Answer to a one-time-code request; every field is nullable, so a missing token must be handled.
 */
class OtpResponse(
    @SerializedName("token") val token: String?,
    @SerializedName("expires_in") val expiresIn: Long?,
    @SerializedName("message") val message: String?,
)

/** One referral income event; [createdAt] in ms. */
class IncomeHistoryResponse(
    @SerializedName("id") val id: Long,
    @SerializedName("amount") val amount: BigDecimal,
    @SerializedName("created_at") val createdAt: Long,
    @SerializedName("currency_id") val currencyId: Long,
) {
    /**
     * Copies all four fields as they are; createdAt stays in ms.
     */
    fun toLocalModel() = IncomeHistoryEntity(id, amount, createdAt, currencyId)
}

/**
 * isDefault is sent as an int, the same form in which InviteLinkResponse returns it.
 */
class CreateInviteLinkRequest(
    @SerializedName("my_bonus_amount") val myBonusAmount: Int,
    @SerializedName("description") val description: String,
    @SerializedName("is_default") val isDefault: Int,
)

/**
 * Names one invite link by its id.
 */
class InviteLinkIdRequest(@SerializedName("id") val id: Long)

/**
 * Names one session by its id.
 */
class DeleteSessionRequest(@SerializedName("id") val id: Long)

/**
 * The email address to send a code to.
 */
class EmailAddressRequest(@SerializedName("email") val email: String)

/**
 * The email, SMS and Google Authenticator codes, all sent as non-null strings.
 */
class EmailConfirmationRequest(
    @SerializedName("email_code") val emailCode: String,
    @SerializedName("sms_code") val smsCode: String,
    @SerializedName("ga_code") val gaCode: String,
)

/**
 * The type of email code being asked for.
 */
class EmailOtpRequest(@SerializedName("type") val type: String)

/**
 * The mobile number that receives the invite SMS.
 */
class InviteSmsRequest(@SerializedName("mobile") val mobile: String)
