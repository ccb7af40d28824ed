/*
 * Implements the referral income DAO by hand. Inserts and the clear go through prepared statements
 * inside transactions. Reads go through an inner LIMIT/OFFSET paging source, which watches both
 * income_history and currency and invalidates itself when either changes. The Pager then builds a
 * new source and reloads from the refresh key.
 */
package com.melnodex.data.local.dao

import android.database.Cursor
import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import com.melnodex.data.local.entities.IncomeHistoryEntity
import com.melnodex.data.local.entities.IncomeHistoryWithCurrency
import java.math.BigDecimal
import java.util.concurrent.Callable

/** Room's implementation of [EarnIncomeDao]. */
class EarnIncomeDao_Impl(private val __db: RoomDatabase) : EarnIncomeDao {

    /**
     * amount is a BigDecimal stored as text. toPlainString avoids exponent notation, so new
     * BigDecimal("1E+3") is stored as "1000", and page() can read it back with BigDecimal(String).
     */
    private val __insertionAdapterOfIncomeHistoryEntity = object : EntityInsertionAdapter<IncomeHistoryEntity>(__db) {
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `income_history` (`id`,`amount`,`created_at`,`currency_id`) VALUES (?,?,?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: IncomeHistoryEntity) {
            statement.bindLong(1, entity.id)
            statement.bindString(2, entity.amount.toPlainString())
            statement.bindLong(3, entity.createdAt)
            statement.bindLong(4, entity.currencyId)
        }
    }

    /**
     * One compiled DELETE, reused through acquire and release instead of being compiled on every
     * clear.
     */
    private val __preparedStmtOfClearIncomeHistory = object : SharedSQLiteStatement(__db) {
        override fun createQuery(): String = "DELETE FROM income_history"
    }

    /**
     * Runs on Room's transaction executor, and the explicit transaction stores the batch whole or
     * rolls it all back.
     */
    override suspend fun insertIncomeHistory(items: List<IncomeHistoryEntity>): Unit =
        CoroutinesRoom.execute(__db, true, Callable {
            __db.beginTransaction()
            try {
                __insertionAdapterOfIncomeHistoryEntity.insert(items)
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
            }
        })

    /**
     * Blocking. It fails at once if called inside a suspending transaction, and it releases the
     * shared statement even when the delete throws.
     */
    override fun clearIncomeHistory() {
        __db.assertNotSuspendingTransaction()
        val _stmt = __preparedStmtOfClearIncomeHistory.acquire()
        try {
            __db.beginTransaction()
            try {
                _stmt.executeUpdateDelete()
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
            }
        } finally {
            __preparedStmtOfClearIncomeHistory.release(_stmt)
        }
    }

    override fun getIncomeHistoryPagingSource(lang: String): PagingSource<Int, IncomeHistoryWithCurrency> =
        LimitOffsetPagingSource(lang)

    /**
     * Pages of the query by LIMIT and OFFSET (the key is the offset), invalid once either table
     * changes; what room-paging's LimitOffsetPagingSource does.
     */
    private inner class LimitOffsetPagingSource(private val lang: String) :
        PagingSource<Int, IncomeHistoryWithCurrency>() {

        // Watches both joined tables, because a changed currency name or symbol alters rows
        // already shown.
        private val observer = object : InvalidationTracker.Observer(arrayOf("income_history", "currency")) {
            override fun onInvalidated(tables: Set<String>) = invalidate()
        }

        init {
            // The tracker holds this observer only weakly, so it does not keep a discarded paging
            // source alive.
            __db.invalidationTracker.addWeakObserver(observer)
        }

        // Centres the reload on the anchor, floored at 0. An anchor of 50 with initialLoadSize 60
        // gives 20, and an anchor of 10 gives 0.
        override fun getRefreshKey(state: PagingState<Int, IncomeHistoryWithCurrency>): Int? =
            state.anchorPosition?.let { maxOf(0, it - state.config.initialLoadSize / 2) }

        override suspend fun load(params: LoadParams<Int>): LoadResult<Int, IncomeHistoryWithCurrency> {
            val key = params.key ?: 0
            val isPrepend = params is LoadParams.Prepend<Int>
            // A prepend loads the rows just before key without overlapping them. With key 30 and
            // loadSize 20 the limit is 20 and the offset 10. With key 15 the limit is 15 and the
            // offset 0.
            val limit = if (isPrepend) minOf(key, params.loadSize) else params.loadSize
            val offset = if (isPrepend) maxOf(0, key - params.loadSize) else key
            val items = CoroutinesRoom.execute(__db, false, Callable { page(limit, offset) })
            // prevKey is this page's start offset, which is null at 0. nextKey is null when a page
            // comes back short. Otherwise it is offset plus the count read: offset 40 with 20 rows
            // gives 60.
            return LoadResult.Page(
                data = items,
                prevKey = if (offset == 0) null else offset,
                nextKey = if (items.size < limit) null else offset + items.size,
            )
        }

        private fun page(limit: Int, offset: Int): List<IncomeHistoryWithCurrency> {
            // The CASE picks name_fa when lang is "fa" and name_en otherwise. The LEFT JOIN keeps
            // income rows whose currency is missing, with a null symbol and name.
            val _statement = RoomSQLiteQuery.acquire(
                "SELECT h.id AS id, h.amount AS amount, h.created_at AS createdAt, h.currency_id AS currencyId, c.symbol AS symbol, " +
                    "CASE WHEN ? = 'fa' THEN c.name_fa ELSE c.name_en END AS name " +
                    "FROM income_history h LEFT JOIN currency c ON c.id = h.currency_id ORDER BY h.created_at DESC, h.id DESC LIMIT ? OFFSET ?",
                3
            )
            _statement.bindString(1, lang)
            _statement.bindLong(2, limit.toLong())
            _statement.bindLong(3, offset.toLong())
            val _cursor: Cursor = query(__db, _statement, false, null)
            try {
                val _result = ArrayList<IncomeHistoryWithCurrency>(_cursor.count)
                // Columns are read by position, so they must stay in the SELECT order: id, amount,
                // createdAt, currencyId, symbol, name. Positions 4 and 5 may be NULL because of
                // the LEFT JOIN.
                while (_cursor.moveToNext()) {
                    _result.add(
                        IncomeHistoryWithCurrency(
                            _cursor.getLong(0),
                            BigDecimal(_cursor.getString(1)),
                            _cursor.getLong(2),
                            _cursor.getLong(3),
                            if (_cursor.isNull(4)) null else _cursor.getString(4),
                            if (_cursor.isNull(5)) null else _cursor.getString(5),
                        )
                    )
                }
                return _result
            } finally {
                // Both the cursor and the statement are freed after every page, since each page
                // acquires a fresh statement.
                _cursor.close()
                _statement.release()
            }
        }
    }
}
