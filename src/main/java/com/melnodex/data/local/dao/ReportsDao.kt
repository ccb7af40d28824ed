/*
 * Declares the Room queries for the reports table: a live newest-first list, and a bulk insert
 * that overwrites on key clash.
 */
package com.melnodex.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.melnodex.data.local.entities.LocalReport
import kotlinx.coroutines.flow.Flow

/** The user's stored problem reports. */
@Dao
interface ReportsDao {

    /**
     * Reports without created_at_ms sort last, since SQLite orders NULL lowest.
     */
    @Query("SELECT * FROM reports ORDER BY created_at_ms DESC")
    fun getAllReports(): Flow<List<LocalReport>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertReports(reports: List<LocalReport>)
}
