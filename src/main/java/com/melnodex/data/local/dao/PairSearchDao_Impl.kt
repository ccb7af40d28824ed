/*
 * Implements the search history DAO. insert writes a row through an insert-or-replace adapter,
 * trimHistory and deleteAll run fixed shared statements through execute, and getHistory binds the
 * history query and hands it to pairsWithCurrenciesFlow. Each write runs in its own transaction.
 * The history flow re-runs on changes to pair_search_history as well as to fav_pair, pair and
 * currency.
 */
package com.melnodex.data.local.dao

import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.sqlite.db.SupportSQLiteStatement
import com.melnodex.data.local.entities.PairSearchItem
import com.melnodex.data.local.entities.PairWithCurrencies
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow

/** Room's implementation of [PairSearchDao]. */
class PairSearchDao_Impl(private val __db: RoomDatabase) : PairSearchDao {

    /**
     * The time column is the sort key for both the history order and the trim.
     */
    private val __insertionAdapterOfPairSearchItem = object : EntityInsertionAdapter<PairSearchItem>(__db) {
        override fun createQuery(): String = "INSERT OR REPLACE INTO `pair_search_history` (`id`,`time`,`type`) VALUES (?,?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: PairSearchItem) {
            statement.bindLong(1, entity.id)
            statement.bindLong(2, entity.time)
            statement.bindString(3, entity.type)
        }
    }

    /**
     * The trim spans all types. With 12 rows of any type, the 2 with the oldest time are deleted,
     * whatever type they carry.
     */
    private val __preparedStmtOfTrimHistory = object : SharedSQLiteStatement(__db) {
        override fun createQuery(): String =
            "DELETE FROM pair_search_history WHERE id NOT IN (SELECT id FROM pair_search_history ORDER BY time DESC LIMIT ${PairSearchDao.HISTORY_SIZE})"
    }

    private val __preparedStmtOfDeleteAll = object : SharedSQLiteStatement(__db) {
        override fun createQuery(): String = "DELETE FROM pair_search_history"
    }

    override suspend fun insert(item: PairSearchItem): Unit = CoroutinesRoom.execute(__db, true, Callable {
        __db.beginTransaction()
        try {
            __insertionAdapterOfPairSearchItem.insert(item)
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    })

    override suspend fun trimHistory(): Unit = execute(__preparedStmtOfTrimHistory)

    override fun getHistory(type: String): Flow<List<PairWithCurrencies>> {
        // The named :type is swapped for a positional ?, since RoomSQLiteQuery binds by index.
        // HISTORY contains that name once.
        val _statement = RoomSQLiteQuery.acquire(PairSearchDao.HISTORY.replace(":type", "?"), 1)
        _statement.bindString(1, type)
        return pairsWithCurrenciesFlow(__db, _statement, "pair_search_history")
    }

    override suspend fun deleteAll(): Unit = execute(__preparedStmtOfDeleteAll)

    /**
     * The statements have no placeholders, so nothing is bound. The statement is handed back in
     * finally even when the delete throws.
     */
    private suspend fun execute(statement: SharedSQLiteStatement): Unit = CoroutinesRoom.execute(__db, true, Callable {
        val _stmt = statement.acquire()
        try {
            __db.beginTransaction()
            try {
                _stmt.executeUpdateDelete()
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
            }
        } finally {
            statement.release(_stmt)
        }
    })
}
