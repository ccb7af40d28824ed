/*
 * Implements OrderBookDao. Trades are written through an INSERT OR REPLACE adapter, deleted per
 * pair through a shared statement, and read as a Flow that Room re-runs when order_book_trade
 * changes. Prices and amounts are stored as plain decimal strings and parsed back into BigDecimal
 * on read. Writes run inside a transaction on Room's coroutine executor.
 */
package com.melnodex.data.local.dao

import android.database.Cursor
import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import com.melnodex.data.local.entities.OrderBookTradeEntity
import java.math.BigDecimal
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow

/** Room's implementation of [OrderBookDao]. */
class OrderBookDao_Impl(private val __db: RoomDatabase) : OrderBookDao {

    private val __insertionAdapterOfOrderBookTradeEntity = object : EntityInsertionAdapter<OrderBookTradeEntity>(__db) {
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `order_book_trade` (`id`,`pairId`,`price`,`amount`,`dateTime`,`type`) VALUES (?,?,?,?,?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: OrderBookTradeEntity) {
            statement.bindString(1, entity.id)
            statement.bindLong(2, entity.pairId)
            // toPlainString writes the value without an exponent, so 1E-8 is stored as 0.00000001;
            // the flow below parses that text back with BigDecimal.
            statement.bindString(3, entity.price.toPlainString())
            statement.bindString(4, entity.amount.toPlainString())
            statement.bindLong(5, entity.dateTime)
            statement.bindString(6, entity.type)
        }
    }

    private val __preparedStmtOfDeleteTradeItems = object : SharedSQLiteStatement(__db) {
        override fun createQuery(): String = "DELETE FROM order_book_trade WHERE pairId = ?"
    }

    override fun getTradeItems(pairId: Long): Flow<List<OrderBookTradeEntity>> {
        // The query is acquired and bound once, when the Flow is built, and is then reused for
        // every re-run of call.
        val _statement = RoomSQLiteQuery.acquire("SELECT * FROM order_book_trade WHERE pairId = ? ORDER BY dateTime DESC", 1)
        _statement.bindLong(1, pairId)
        // False means the read runs outside a transaction. The table array names the table whose
        // changes make the Flow emit a fresh list.
        return CoroutinesRoom.createFlow(__db, false, arrayOf("order_book_trade"), object : Callable<List<OrderBookTradeEntity>> {
            override fun call(): List<OrderBookTradeEntity> {
                val _cursor: Cursor = query(__db, _statement, false, null)
                try {
                    // Columns are looked up by name, so this read does not depend on the table's
                    // column order; a missing column throws.
                    val _cursorIndexOfId = getColumnIndexOrThrow(_cursor, "id")
                    val _cursorIndexOfPairId = getColumnIndexOrThrow(_cursor, "pairId")
                    val _cursorIndexOfPrice = getColumnIndexOrThrow(_cursor, "price")
                    val _cursorIndexOfAmount = getColumnIndexOrThrow(_cursor, "amount")
                    val _cursorIndexOfDateTime = getColumnIndexOrThrow(_cursor, "dateTime")
                    val _cursorIndexOfType = getColumnIndexOrThrow(_cursor, "type")
                    // Sized to the row count, so the list never has to grow.
                    val _result = ArrayList<OrderBookTradeEntity>(_cursor.count)
                    while (_cursor.moveToNext()) {
                        // A stored price or amount that is not valid decimal text makes the
                        // BigDecimal constructor throw, which fails this emission.
                        _result.add(
                            OrderBookTradeEntity(
                                _cursor.getString(_cursorIndexOfId),
                                _cursor.getLong(_cursorIndexOfPairId),
                                BigDecimal(_cursor.getString(_cursorIndexOfPrice)),
                                BigDecimal(_cursor.getString(_cursorIndexOfAmount)),
                                _cursor.getLong(_cursorIndexOfDateTime),
                                _cursor.getString(_cursorIndexOfType),
                            )
                        )
                    }
                    return _result
                } finally {
                    // The cursor is closed even when reading a row throws.
                    _cursor.close()
                }
            }

            // The pooled query is released only when this Callable is finalized, because every
            // emission of the Flow reuses it.
            protected fun finalize() {
                _statement.release()
            }
        })
    }

    override suspend fun deleteTradeItems(pairId: Long): Unit = CoroutinesRoom.execute(__db, true, Callable {
        // The pairId is bound right after acquire. The release in the outer finally returns the
        // statement for reuse even when the delete fails.
        val _stmt = __preparedStmtOfDeleteTradeItems.acquire()
        _stmt.bindLong(1, pairId)
        try {
            __db.beginTransaction()
            try {
                _stmt.executeUpdateDelete()
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
            }
        } finally {
            __preparedStmtOfDeleteTradeItems.release(_stmt)
        }
    })

    /**
     * The whole list is inserted in one transaction, so a failure partway through rolls back the
     * rows already inserted.
     */
    override suspend fun insertTradeItems(items: List<OrderBookTradeEntity>): Unit = CoroutinesRoom.execute(__db, true, Callable {
        __db.beginTransaction()
        try {
            __insertionAdapterOfOrderBookTradeEntity.insert(items)
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    })
}
