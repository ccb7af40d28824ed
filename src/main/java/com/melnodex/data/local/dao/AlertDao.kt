package com.melnodex.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.melnodex.data.local.entities.AlertWithCurrencies
import com.melnodex.data.local.entities.PairsLocalAlertEntity
import com.melnodex.data.local.entities.PriceAlertEntity
import kotlinx.coroutines.flow.Flow

/** The user's price alerts as the server last listed them, and the pairs whose daily notification is on. */
@Dao
interface AlertDao {

    @Query("SELECT * FROM price_alert ORDER BY id DESC")
    fun getAll(): Flow<List<AlertWithCurrencies>>

    @Query("DELETE FROM price_alert")
    suspend fun clearAlerts()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAlerts(alerts: List<PriceAlertEntity>)

    /** Whether the pair's daily notification is on (null: no row). */
    @Query("SELECT status FROM pairs_local_alert WHERE id = :pairId")
    fun observePairAlert(pairId: Long): Flow<Boolean?>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertPairAlert(alert: PairsLocalAlertEntity)

    @Query("DELETE FROM pairs_local_alert WHERE id = :pairId")
    suspend fun deleteAlertByPair(pairId: Long)
}
