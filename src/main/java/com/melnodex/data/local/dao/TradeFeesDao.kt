/*
 * Declares Room access to the trade_fees table: a bulk insert replacing rows whose key clashes,
 * and a Flow of all stored fee rows in no set order.
 */
package com.melnodex.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.melnodex.data.local.entities.TradeFeesEntity
import kotlinx.coroutines.flow.Flow

/** The trade fee table of the commission levels. */
@Dao
interface TradeFeesDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(fees: List<TradeFeesEntity>)

    @Query("SELECT * FROM trade_fees")
    fun getAll(): Flow<List<TradeFeesEntity>>
}
