/*
 * Clears the melnodex_chart_available_chart table and batch-inserts its rows, replacing
 * conflicting ones, both as suspend calls.
 */
package com.melnodex.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.melnodex.data.local.entities.MelnodexChartPairsEntity

/** The pairs that have a chart. */
@Dao
interface LocalDao {

    @Query("DELETE FROM melnodex_chart_available_chart")
    suspend fun deleteAllPairOrders()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertPairOrders(pairs: List<MelnodexChartPairsEntity>)
}
