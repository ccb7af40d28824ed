/*
 * Declares Room queries over login history, invite links and referral items. Each table has a flow
 * reader, a list insert that replaces rows with a conflicting key, and a delete-all. Login rows
 * are read under aliased column names, so they map straight onto LoginHistory. Referral income is
 * read a second time as ReferralBonus. The clear and invite link update methods are not suspend
 * functions, so they block the calling thread.
 */
package com.melnodex.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.melnodex.data.local.entities.InviteLinksEntity
import com.melnodex.data.local.entities.LoginHistoryEntity
import com.melnodex.data.local.entities.ReferralItemEntity
import com.melnodex.melnodex.models.InviteLink
import com.melnodex.melnodex.models.LoginHistory
import com.melnodex.melnodex.models.ReferralBonus
import kotlinx.coroutines.flow.Flow

/** The user's log-ins, invite links and referral income. */
@Dao
interface ProfileDao {

    /**
     * The aliases rename idLoginHistory, agent and created_at_ms to id, device and date, which are
     * the names LoginHistory is read from.
     */
    @Query("SELECT idLoginHistory AS id, ip, agent AS device, status, created_at_ms AS date FROM loginHistoryEntity")
    fun getLoginHistory(): Flow<List<LoginHistory>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertLoginHistory(items: List<LoginHistoryEntity>)

    @Query("DELETE FROM loginHistoryEntity")
    fun clearLoginHistory()

    @Query("SELECT * FROM invite_links")
    fun getInviteLinks(): Flow<List<InviteLink>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertInviteLinks(items: List<InviteLinksEntity>)

    /** Every link but [id] stops being the default. */
    @Query("UPDATE invite_links SET is_default = 0 WHERE id != :id")
    fun updateDefaultInviteLink(id: Long)

    /**
     * Run together with updateDefaultInviteLink for the same id, this leaves that link as the only
     * one with is_default = 1.
     */
    @Query("UPDATE invite_links SET is_default = 1 WHERE id = :id")
    fun markInviteLinkAsDefault(id: Long)

    @Query("DELETE FROM invite_links")
    fun clearInviteLinks()

    @Query("SELECT * FROM referral_item")
    fun getReferralItems(): Flow<List<ReferralItemEntity>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertReferralItems(items: List<ReferralItemEntity>)

    @Query("DELETE FROM referral_item")
    fun clearReferralItems()

    /** The referral income per currency, in rial; the amounts are the same in every language [lang]. */
    @Query("SELECT currencyId, income AS amountInRial FROM referral_item")
    fun getBonuses(lang: String): Flow<List<ReferralBonus>>
}
