/*
 * Declares Room access to the status table: a bulk insert that replaces rows with clashing keys,
 * and a Flow of every stored row, unordered.
 */
package com.melnodex.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.melnodex.data.local.entities.StatusEntity
import kotlinx.coroutines.flow.Flow

/** The status titles of every list, in both languages. */
@Dao
interface StatusDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(statuses: List<StatusEntity>)

    @Query("SELECT * FROM status")
    fun getAll(): Flow<List<StatusEntity>>
}
