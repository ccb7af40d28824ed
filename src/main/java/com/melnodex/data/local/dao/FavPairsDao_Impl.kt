/*
 * Reads and writes the fav_pair table for FavPairsDao through Room's runtime classes. Every write
 * goes through CoroutinesRoom.execute with the transaction flag set. Inserts and deletes also open
 * their own database transaction around the statement. The shared delete statements are acquired,
 * bound, run and released on each call. Booleans travel as 0 or 1 integers in both directions,
 * written by bindLong and read back by comparing getInt with zero.
 */
package com.melnodex.data.local.dao

import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.sqlite.db.SupportSQLiteStatement
import com.melnodex.data.local.entities.FavPairsEntity
import java.util.concurrent.Callable

/** Room's implementation of [FavPairsDao]. */
class FavPairsDao_Impl(private val __db: RoomDatabase) : FavPairsDao {

    /**
     * Binds id, pair_id and is_private by position into the INSERT OR REPLACE, so a row that
     * conflicts with an existing one overwrites it instead of failing.
     */
    private val __insertionAdapterOfFavPairsEntity = object : EntityInsertionAdapter<FavPairsEntity>(__db) {
        override fun createQuery(): String = "INSERT OR REPLACE INTO `fav_pair` (`id`,`pair_id`,`is_private`) VALUES (?,?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: FavPairsEntity) {
            statement.bindString(1, entity.id)
            statement.bindLong(2, entity.pairId)
            statement.bindLong(3, if (entity.isPrivate) 1L else 0L)
        }
    }

    private val __preparedStmtOfDeleteFavPair = object : SharedSQLiteStatement(__db) {
        override fun createQuery(): String = "DELETE FROM fav_pair WHERE pair_id = ? AND (is_private = 1 OR ? = 1)"
    }

    private val __preparedStmtOfDeleteAll = object : SharedSQLiteStatement(__db) {
        override fun createQuery(): String = "DELETE FROM fav_pair"
    }

    /**
     * Wrapping the item in a list reuses the batch path, so a single insert also runs inside a
     * transaction.
     */
    override suspend fun insertFavPair(item: FavPairsEntity): Unit = insertFavPairs(listOf(item))

    /**
     * The whole list commits together: if any row throws, setTransactionSuccessful is skipped and
     * endTransaction rolls every row of the batch back.
     */
    override suspend fun insertFavPairs(items: List<FavPairsEntity>): Unit = CoroutinesRoom.execute(__db, true, Callable {
        __db.beginTransaction()
        try {
            __insertionAdapterOfFavPairsEntity.insert(items)
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    })

    /**
     * loggedIn binds 1 or 0 to the second placeholder. With 0 the OR reduces to is_private = 1, so
     * for pair 42 only its private rows go; with 1 every row for pair 42 goes.
     */
    override suspend fun deleteFavPair(pairId: Long, loggedIn: Boolean): Unit = CoroutinesRoom.execute(__db, true, Callable {
        val _stmt = __preparedStmtOfDeleteFavPair.acquire()
        _stmt.bindLong(1, pairId)
        _stmt.bindLong(2, if (loggedIn) 1L else 0L)
        run(_stmt)
        __preparedStmtOfDeleteFavPair.release(_stmt)
    })

    /**
     * An empty table gives an empty list; the cursor count presizes the list, and both cursor and
     * statement are released in finally even when reading throws.
     */
    override suspend fun getFavPairs(): List<FavPairsEntity> {
        val _statement = RoomSQLiteQuery.acquire("SELECT * FROM fav_pair", 0)
        return CoroutinesRoom.execute(__db, false, Callable {
            val _cursor = __db.query(_statement, null)
            try {
                val result = ArrayList<FavPairsEntity>(_cursor.count)
                while (_cursor.moveToNext()) {
                    result += FavPairsEntity(
                        _cursor.getString(_cursor.getColumnIndexOrThrow("id")),
                        _cursor.getLong(_cursor.getColumnIndexOrThrow("pair_id")),
                        _cursor.getInt(_cursor.getColumnIndexOrThrow("is_private")) != 0,
                    )
                }
                result
            } finally {
                _cursor.close()
                _statement.release()
            }
        })
    }

    override suspend fun deleteAll(): Unit = CoroutinesRoom.execute(__db, true, Callable {
        val _stmt = __preparedStmtOfDeleteAll.acquire()
        run(_stmt)
        __preparedStmtOfDeleteAll.release(_stmt)
    })

    /**
     * Runs one UPDATE or DELETE inside its own transaction and commits only when
     * executeUpdateDelete returns without throwing.
     */
    private fun run(stmt: SupportSQLiteStatement) {
        __db.beginTransaction()
        try {
            stmt.executeUpdateDelete()
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    }
}
