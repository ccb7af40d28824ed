/*
 * Exposes the stored level rows as a Flow ordered by id and writes them back in bulk.
 */
package com.melnodex.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.melnodex.data.local.entities.UserLevelPerksEntity
import kotlinx.coroutines.flow.Flow

/** What each KYC level allows. */
@Dao
interface UserLevelPerksDao {

    @Query("SELECT * FROM level_accesses ORDER BY id")
    fun getLevelPerks(): Flow<List<UserLevelPerksEntity>>

    /**
     * A row that conflicts with a stored one replaces it.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertLevelPerks(perks: List<UserLevelPerksEntity>)
}
