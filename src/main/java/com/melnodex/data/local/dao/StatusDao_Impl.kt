/*
 * Implements StatusDao over Room's runtime: an insertion adapter writes each StatusEntity into the
 * status table inside one transaction, and getAll exposes a Flow that re-reads every row whenever
 * the status table changes. The entity's languageId, type and name map to the lang, type and title
 * columns.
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
import com.melnodex.data.local.entities.StatusEntity
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow

/** Room's implementation of [StatusDao]. */
class StatusDao_Impl(private val __db: RoomDatabase) : StatusDao {

    private val __insertionAdapterOfStatusEntity = object : EntityInsertionAdapter<StatusEntity>(__db) {
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `status` (`id`,`lang`,`type`,`title`) VALUES (?,?,?,?)"

        // type is stored as a long here and read back with getInt in getAll.
        override fun bind(statement: SupportSQLiteStatement, entity: StatusEntity) {
            statement.bindLong(1, entity.id)
            statement.bindString(2, entity.languageId)
            statement.bindLong(3, entity.type.toLong())
            statement.bindString(4, entity.name)
        }
    }

    /**
     * If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls back, so
     * none of the list is stored.
     */
    override suspend fun insertAll(statuses: List<StatusEntity>): Unit =
        CoroutinesRoom.execute(__db, true, Callable {
            __db.beginTransaction()
            try {
                __insertionAdapterOfStatusEntity.insert(statuses)
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
            }
        })

    /**
     * The statement is acquired from Room's pool once and reused for every re-run of call;
     * finalize hands it back when the callable is collected.
     */
    override fun getAll(): Flow<List<StatusEntity>> {
        val _statement = RoomSQLiteQuery.acquire("SELECT * FROM status", 0)
        return CoroutinesRoom.createFlow(__db, false, arrayOf("status"), object : Callable<List<StatusEntity>> {
            override fun call(): List<StatusEntity> {
                val _cursor: Cursor = query(__db, _statement, false, null)
                try {
                    // Indices are resolved once before the loop; getColumnIndexOrThrow fails if a
                    // column is missing from the result.
                    val _cursorIndexOfId = getColumnIndexOrThrow(_cursor, "id")
                    val _cursorIndexOfLanguageId = getColumnIndexOrThrow(_cursor, "lang")
                    val _cursorIndexOfType = getColumnIndexOrThrow(_cursor, "type")
                    val _cursorIndexOfName = getColumnIndexOrThrow(_cursor, "title")
                    // Sized from the cursor's row count; the finally below closes the cursor even
                    // if reading a row throws.
                    val _result = ArrayList<StatusEntity>(_cursor.count)
                    while (_cursor.moveToNext()) {
                        _result.add(
                            StatusEntity(
                                _cursor.getLong(_cursorIndexOfId),
                                _cursor.getString(_cursorIndexOfLanguageId),
                                _cursor.getInt(_cursorIndexOfType),
                                _cursor.getString(_cursorIndexOfName),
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
