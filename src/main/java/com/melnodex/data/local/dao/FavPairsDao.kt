package com.melnodex.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.melnodex.data.local.entities.FavPairsEntity

/** The favourite pairs (the pair lists read their favourite mark from this table). */
@Dao
interface FavPairsDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertFavPair(item: FavPairsEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertFavPairs(items: List<FavPairsEntity>)

    /** Logged in, any mark of the pair goes; logged out, only one kept on the device. */
    @Query("DELETE FROM fav_pair WHERE pair_id = :pairId AND (is_private = 1 OR :loggedIn = 1)")
    suspend fun deleteFavPair(pairId: Long, loggedIn: Boolean)

    @Query("SELECT * FROM fav_pair")
    suspend fun getFavPairs(): List<FavPairsEntity>

    @Query("DELETE FROM fav_pair")
    suspend fun deleteAll()
}
