/*
 * Room DAO for referral income rows, each joined with its currency's symbol and its Persian or
 * English name. Rows are exposed as a PagingSource, inserted in batches, and cleared all at once.
 */
package com.melnodex.data.local.dao

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.melnodex.data.local.entities.IncomeHistoryEntity
import com.melnodex.data.local.entities.IncomeHistoryWithCurrency

/** The referral income history. */
@Dao
interface EarnIncomeDao {

    /** Newest first, each with its currency's symbol and its name in the language [lang]. */
    @Query(
        "SELECT h.id AS id, h.amount AS amount, h.created_at AS createdAt, h.currency_id AS currencyId, c.symbol AS symbol, " +
            "CASE WHEN :lang = 'fa' THEN c.name_fa ELSE c.name_en END AS name " +
            "FROM income_history h LEFT JOIN currency c ON c.id = h.currency_id ORDER BY h.created_at DESC, h.id DESC"
    )
    fun getIncomeHistoryPagingSource(lang: String): PagingSource<Int, IncomeHistoryWithCurrency>

    /**
     * Rows whose key is already stored replace the old ones instead of failing the insert.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertIncomeHistory(items: List<IncomeHistoryEntity>)

    /**
     * A blocking, non-suspend delete, so callers must keep it off the main thread.
     */
    @Query("DELETE FROM income_history")
    fun clearIncomeHistory()
}
