/*
 * Implements TradeFeesDao over Room's runtime: insertAll writes a list of TradeFeesEntity through
 * a cached INSERT OR REPLACE statement inside one transaction, and getAll returns a Flow that
 * reads the whole trade_fees table on collection and again after every change to it. Fields map
 * one to one onto columns, with maker and taker as doubles and lessThan as a long.
 */
package com.melnodex.data.local.dao

import android.database.Cursor
import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import com.melnodex.data.local.entities.TradeFeesEntity
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow

/** Room's implementation of [TradeFeesDao]. */
class TradeFeesDao_Impl(private val __db: RoomDatabase) : TradeFeesDao {

    private val __insertionAdapterOfTradeFeesEntity = object : EntityInsertionAdapter<TradeFeesEntity>(__db) {
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `trade_fees` (`id`,`less_than`,`maker`,`taker`,`description`,`name_en`,`name_fa`) VALUES (?,?,?,?,?,?,?)"

        // Every field is bound as a non-null value; positions follow the column list of
        // createQuery, so reordering one means reordering the other.
        override fun bind(statement: SupportSQLiteStatement, entity: TradeFeesEntity) {
            statement.bindLong(1, entity.id)
            statement.bindLong(2, entity.lessThan)
            statement.bindDouble(3, entity.maker)
            statement.bindDouble(4, entity.taker)
            statement.bindString(5, entity.description)
            statement.bindString(6, entity.nameEn)
            statement.bindString(7, entity.nameFa)
        }
    }

    /**
     * The block is handed to Room's coroutine support with inTransaction set; the explicit begin
     * and end make the list all-or-nothing, rolling back if any row fails.
     */
    override suspend fun insertAll(fees: List<TradeFeesEntity>): Unit =
        CoroutinesRoom.execute(__db, true, Callable {
            __db.beginTransaction()
            try {
                __insertionAdapterOfTradeFeesEntity.insert(fees)
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
            }
        })

    override fun getAll(): Flow<List<TradeFeesEntity>> {
        // Acquired from Room's statement pool with no arguments; finalize below releases it once
        // the callable is garbage-collected, not after each query.
        val _statement = RoomSQLiteQuery.acquire("SELECT * FROM trade_fees", 0)
        return CoroutinesRoom.createFlow(__db, false, arrayOf("trade_fees"), object : Callable<List<TradeFeesEntity>> {
            override fun call(): List<TradeFeesEntity> {
                val _cursor: Cursor = query(__db, _statement, false, null)
                try {
                    // Indices are resolved once per query; a column missing from the result makes
                    // getColumnIndexOrThrow throw before any row is read.
                    val _cursorIndexOfId = getColumnIndexOrThrow(_cursor, "id")
                    val _cursorIndexOfLessThan = getColumnIndexOrThrow(_cursor, "less_than")
                    val _cursorIndexOfMaker = getColumnIndexOrThrow(_cursor, "maker")
                    val _cursorIndexOfTaker = getColumnIndexOrThrow(_cursor, "taker")
                    val _cursorIndexOfDescription = getColumnIndexOrThrow(_cursor, "description")
                    val _cursorIndexOfNameEn = getColumnIndexOrThrow(_cursor, "name_en")
                    val _cursorIndexOfNameFa = getColumnIndexOrThrow(_cursor, "name_fa")
                    // Capacity comes from the cursor's count; the finally closes the cursor
                    // whether or not building a row throws.
                    val _result = ArrayList<TradeFeesEntity>(_cursor.count)
                    while (_cursor.moveToNext()) {
                        _result.add(
                            TradeFeesEntity(
                                _cursor.getLong(_cursorIndexOfId),
                                _cursor.getLong(_cursorIndexOfLessThan),
                                _cursor.getDouble(_cursorIndexOfMaker),
                                _cursor.getDouble(_cursorIndexOfTaker),
                                _cursor.getString(_cursorIndexOfDescription),
                                _cursor.getString(_cursorIndexOfNameEn),
                                _cursor.getString(_cursorIndexOfNameFa),
                            )
                        )
                    }
                    return _result
                } finally {
                    _cursor.close()
                }
            }

            protected fun finalize() {
                _statement.release()
            }
        })
    }
}
