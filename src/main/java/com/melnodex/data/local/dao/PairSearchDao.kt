/*
 * Keeps the pairs opened from a search, per type, and shows them as pairs with their currencies.
 * insert replaces an entry with the same key, trimHistory cuts the table back by time, and
 * getHistory lists one type newest first.
 */
package com.melnodex.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.melnodex.data.local.entities.PairSearchItem
import com.melnodex.data.local.entities.PairWithCurrencies
import kotlinx.coroutines.flow.Flow

/** The pairs the user opened from a search, newest first, at most [HISTORY_SIZE]. */
@Dao
interface PairSearchDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(item: PairSearchItem)

    /** Keeps the newest [HISTORY_SIZE] entries. */
    @Query("DELETE FROM pair_search_history WHERE id NOT IN (SELECT id FROM pair_search_history ORDER BY time DESC LIMIT $HISTORY_SIZE)")
    suspend fun trimHistory()

    @Query(HISTORY)
    fun getHistory(type: String): Flow<List<PairWithCurrencies>>

    @Query("DELETE FROM pair_search_history")
    suspend fun deleteAll()

    companion object {
        // Both trimHistory's query and PairSearchDao_Impl's trim statement use this bound.
        const val HISTORY_SIZE = 10

        // The constant 0 AS isFavorite makes every history pair non-favorite. No assetTotal column
        // is selected, so readPairsWithCurrencies gives null there.
        const val HISTORY = "SELECT pair.*, 0 AS isFavorite FROM pair_search_history AS h" +
            " INNER JOIN pair ON pair.id = h.id WHERE h.type = :type ORDER BY h.time DESC"
    }
}
