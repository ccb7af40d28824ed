/*
 * Reads and writes the user_limits table: a flow of the rows for one language, a batch insert that
 * replaces conflicting rows, and a blocking delete of every row.
 */
package com.melnodex.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.melnodex.data.local.entities.UserLimitEntity
import kotlinx.coroutines.flow.Flow

/** The user's limits shown on the profile and home screens. */
@Dao
interface HomeDao {

    @Query("SELECT * FROM user_limits WHERE lang = :lang")
    fun observeLimits(lang: String): Flow<List<UserLimitEntity>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertLimits(limits: List<UserLimitEntity>)

    @Query("DELETE FROM user_limits")
    fun clearAll()
}
