/*
 * Implements the user-limits queries on a RoomDatabase. Reads go through observeLimits, whose flow
 * re-runs one bound query each time user_limits changes and maps each cursor row to a
 * UserLimitEntity. Writes go through a reusable insertion adapter or a shared delete statement,
 * each inside its own transaction. insertLimits suspends through CoroutinesRoom, while clearAll
 * blocks the calling thread.
 */
package com.melnodex.data.local.dao

import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import com.melnodex.data.local.entities.UserLimitEntity
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow

/** Room's implementation of [HomeDao]. */
class HomeDao_Impl(private val __db: RoomDatabase) : HomeDao {

    /**
     * Compiles the insert once and binds each entity into it; nullif(?, 0) turns an id of 0 into
     * NULL, while any other id, such as 7, is written as given.
     */
    private val __insertionAdapterOfUserLimitEntity = object : EntityInsertionAdapter<UserLimitEntity>(__db) {
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `user_limits` (`id`,`key`,`value`,`lang`) VALUES (nullif(?, 0),?,?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: UserLimitEntity) {
            statement.bindLong(1, entity.id)
            statement.bindString(2, entity.key)
            statement.bindString(3, entity.value)
            // A null name binds NULL into lang, and such rows never match observeLimits, since
            // lang = ? is never true for NULL.
            entity.name?.let { statement.bindString(4, it) } ?: statement.bindNull(4)
        }
    }

    private val __preparedStmtOfClearAll = object : SharedSQLiteStatement(__db) {
        override fun createQuery(): String = "DELETE FROM user_limits"
    }

    override fun observeLimits(lang: String): Flow<List<UserLimitEntity>> {
        // The query object stays bound to lang for every re-run of the flow and goes back to
        // Room's pool only when the callable is finalized.
        val _statement = RoomSQLiteQuery.acquire("SELECT * FROM user_limits WHERE lang = ?", 1)
        _statement.bindString(1, lang)
        return CoroutinesRoom.createFlow(__db, false, arrayOf("user_limits"), object : Callable<List<UserLimitEntity>> {
            override fun call(): List<UserLimitEntity> = query(__db, _statement, false, null).use { _cursor ->
                val _cursorIndexOfId = getColumnIndexOrThrow(_cursor, "id")
                val _cursorIndexOfKey = getColumnIndexOrThrow(_cursor, "key")
                val _cursorIndexOfValue = getColumnIndexOrThrow(_cursor, "value")
                val _cursorIndexOfName = getColumnIndexOrThrow(_cursor, "lang")
                val _result = ArrayList<UserLimitEntity>(_cursor.count)
                while (_cursor.moveToNext()) {
                    _result.add(
                        UserLimitEntity(
                            _cursor.getLong(_cursorIndexOfId),
                            _cursor.getString(_cursorIndexOfKey),
                            _cursor.getString(_cursorIndexOfValue),
                            if (_cursor.isNull(_cursorIndexOfName)) null else _cursor.getString(_cursorIndexOfName),
                        )
                    )
                }
                _result
            }

            protected fun finalize() {
                _statement.release()
            }
        })
    }

    override suspend fun insertLimits(limits: List<UserLimitEntity>): Unit =
        CoroutinesRoom.execute(__db, true, Callable {
            __db.beginTransaction()
            try {
                __insertionAdapterOfUserLimitEntity.insert(limits)
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
            }
        })

    override fun clearAll() {
        // clearAll is a blocking call, so Room's check throws if it is made from inside a
        // suspending transaction.
        __db.assertNotSuspendingTransaction()
        val _stmt = __preparedStmtOfClearAll.acquire()
        try {
            __db.beginTransaction()
            try {
                _stmt.executeUpdateDelete()
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
            }
        } finally {
            // Released in the outer finally, so the shared statement goes back even when the
            // delete or the transaction fails.
            __preparedStmtOfClearAll.release(_stmt)
        }
    }
}
