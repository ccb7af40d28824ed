/*
 * Declares the stored campaign rows, kept per language; insertAll replaces rows on conflict and
 * deleteAll empties the table.
 */
package com.melnodex.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.melnodex.data.local.entities.CampaignEntity
import kotlinx.coroutines.flow.Flow

/** The campaign, one row per language. */
@Dao
interface CampaignDao {

    /**
     * Gives at most one row, or null when the language has none.
     */
    @Query("SELECT * FROM campaign WHERE lang = :lang LIMIT 1")
    fun getCampaign(lang: String): Flow<CampaignEntity?>

    @Query("DELETE FROM campaign")
    suspend fun deleteAll()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(items: List<CampaignEntity>)
}
