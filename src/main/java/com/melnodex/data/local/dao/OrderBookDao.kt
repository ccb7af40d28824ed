/*
 * Declares Room access to order_book_trade rows grouped by pairId: an observed list sorted newest
 * first by dateTime, a delete of one pair's rows, and a replacing insert.
 */
package com.melnodex.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.melnodex.data.local.entities.OrderBookTradeEntity
import kotlinx.coroutines.flow.Flow

/** The latest trades of each pair. */
@Dao
interface OrderBookDao {

    @Query("SELECT * FROM order_book_trade WHERE pairId = :pairId ORDER BY dateTime DESC")
    fun getTradeItems(pairId: Long): Flow<List<OrderBookTradeEntity>>

    @Query("DELETE FROM order_book_trade WHERE pairId = :pairId")
    suspend fun deleteTradeItems(pairId: Long)

    /**
     * A trade whose id is already stored overwrites that row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertTradeItems(items: List<OrderBookTradeEntity>)
}
