/*
 * Empties and refills melnodex_chart_available_chart on a RoomDatabase. Both calls suspend through
 * CoroutinesRoom and each runs in its own transaction, so a caller that deletes and then inserts
 * makes two separate commits.
 */
package com.melnodex.data.local.dao

import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement
import androidx.sqlite.db.SupportSQLiteStatement
import com.melnodex.data.local.entities.MelnodexChartPairsEntity
import java.util.concurrent.Callable

/** Room's implementation of [LocalDao]. */
class LocalDao_Impl(private val __db: RoomDatabase) : LocalDao {

    private val __insertionAdapterOfMelnodexChartPairsEntity =
        object : EntityInsertionAdapter<MelnodexChartPairsEntity>(__db) {
            // nullif(?, 0) writes an id of 0 as NULL, while a non-zero id such as 12 is written as
            // given.
            override fun createQuery(): String =
                "INSERT OR REPLACE INTO `melnodex_chart_available_chart` (`id`,`pair_id`) VALUES (nullif(?, 0),?)"

            override fun bind(statement: SupportSQLiteStatement, entity: MelnodexChartPairsEntity) {
                statement.bindLong(1, entity.id)
                statement.bindLong(2, entity.pairId)
            }
        }

    private val __preparedStmtOfDeleteAllPairOrders = object : SharedSQLiteStatement(__db) {
        override fun createQuery(): String = "DELETE FROM melnodex_chart_available_chart"
    }

    override suspend fun deleteAllPairOrders(): Unit = CoroutinesRoom.execute(__db, true, Callable {
        // The shared statement is acquired before the transaction and released in the outer
        // finally, so it returns to the pool even if the delete throws.
        val _stmt = __preparedStmtOfDeleteAllPairOrders.acquire()
        try {
            __db.beginTransaction()
            try {
                _stmt.executeUpdateDelete()
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
            }
        } finally {
            __preparedStmtOfDeleteAllPairOrders.release(_stmt)
        }
    })

    override suspend fun insertPairOrders(pairs: List<MelnodexChartPairsEntity>): Unit =
        CoroutinesRoom.execute(__db, true, Callable {
            __db.beginTransaction()
            try {
                // One transaction covers the list, so a failing row rolls back the rows inserted
                // before it.
                __insertionAdapterOfMelnodexChartPairsEntity.insert(pairs)
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
            }
        })
}
