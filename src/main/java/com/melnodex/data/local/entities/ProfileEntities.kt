package com.melnodex.data.local.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.melnodex.melnodex.models.IncomeHistoryItem
import com.melnodex.melnodex.models.ReferralInformation
import java.math.BigDecimal

/** The user's referral income in one currency, [income] as decimal text. */
@Entity(tableName = "referral_item")
data class ReferralItemEntity(
    @PrimaryKey
    @ColumnInfo(name = "currencyId")
    val currencyId: Long,
    @ColumnInfo(name = "income")
    val income: BigDecimal,
)

/** One referral income event; [createdAt] in ms. */
@Entity(tableName = "income_history")
data class IncomeHistoryEntity(
    @PrimaryKey
    @ColumnInfo(name = "id")
    val id: Long,
    @ColumnInfo(name = "amount")
    val amount: BigDecimal,
    @ColumnInfo(name = "created_at")
    val createdAt: Long,
    @ColumnInfo(name = "currency_id")
    val currencyId: Long,
)

/** An income event with its currency's symbol and its name in the language asked for. */
data class IncomeHistoryWithCurrency(
    val id: Long,
    val amount: BigDecimal,
    val createdAt: Long,
    val currencyId: Long,
    val symbol: String?,
    val name: String?,
) {
    fun toIncomeHistoryItem() = IncomeHistoryItem(id, amount, createdAt, currencyId, symbol, name)
}

@Entity(tableName = "invite_links")
data class InviteLinksEntity(
    @PrimaryKey
    @ColumnInfo(name = "id")
    val id: Long,
    @ColumnInfo(name = "ref_code")
    val refCode: String,
    @ColumnInfo(name = "my_bonus_amount")
    val myBonusAmount: Int,
    @ColumnInfo(name = "guest_bonus_amount")
    val guestBonusAmount: Int,
    @ColumnInfo(name = "invite_code")
    val inviteCode: String,
    @ColumnInfo(name = "friends_count")
    val friendsCount: Int,
    @ColumnInfo(name = "description")
    val description: String?,
    @ColumnInfo(name = "is_default")
    val isDefault: Boolean,
    @ColumnInfo(name = "url")
    val url: String,
)

/** One log-in; [createdAtMs] in ms. */
@Entity(tableName = "loginHistoryEntity")
data class LoginHistoryEntity(
    @PrimaryKey
    @ColumnInfo(name = "idLoginHistory")
    val idLoginHistory: Long,
    @ColumnInfo(name = "ip")
    val ip: String?,
    @ColumnInfo(name = "agent")
    val agent: String?,
    @ColumnInfo(name = "status")
    val status: Int?,
    @ColumnInfo(name = "created_at_ms")
    val createdAtMs: Long?,
)

/** The user's referral code and link, kept in the key/value store (not a table). */
data class ReferralInfoEntity(
    val referralCode: String?,
    val referralLink: String?,
    val invitedCount: Int,
) {
    fun toReferralInformation() = ReferralInformation(referralCode, referralLink, invitedCount)
}
