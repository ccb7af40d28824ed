/*
 * Backs the home-icon queries with a RoomDatabase. insertIcons writes a list through one compiled
 * INSERT OR REPLACE statement inside a single transaction, so either every icon is stored or, on
 * failure, none is. getIcons returns a flow that re-runs a parameterless SELECT whenever
 * home_icons changes and rebuilds the icon list, keeping nulls for empty columns.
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
import com.melnodex.data.local.entities.IconEntity
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow

/** Room's implementation of [IconDao]. */
class IconDao_Impl(private val __db: RoomDatabase) : IconDao {

    /**
     * Each entity field lands in the column of its position: localTitle in android_path, localIcon
     * in fa_name, localMobileIcon in en_name, nightIcon in light_icon and nightMobileIcon in
     * dark_icon; getIcons maps them back the same way.
     */
    private val __insertionAdapterOfIconEntity = object : EntityInsertionAdapter<IconEntity>(__db) {
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `home_icons` (`id`,`android_path`,`fa_name`,`en_name`,`light_icon`,`dark_icon`) VALUES (?,?,?,?,?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: IconEntity) {
            statement.bindLong(1, entity.id)
            // Any null field is bound as NULL, and the reader turns a NULL column back into null.
            entity.localTitle?.let { statement.bindString(2, it) } ?: statement.bindNull(2)
            entity.localIcon?.let { statement.bindString(3, it) } ?: statement.bindNull(3)
            entity.localMobileIcon?.let { statement.bindString(4, it) } ?: statement.bindNull(4)
            entity.nightIcon?.let { statement.bindString(5, it) } ?: statement.bindNull(5)
            entity.nightMobileIcon?.let { statement.bindString(6, it) } ?: statement.bindNull(6)
        }
    }

    override suspend fun insertIcons(icons: List<IconEntity>): Unit =
        CoroutinesRoom.execute(__db, true, Callable {
            // The transaction wraps the whole list: if one insert throws, endTransaction runs
            // without setTransactionSuccessful and the earlier rows of the batch are rolled back.
            __db.beginTransaction()
            try {
                __insertionAdapterOfIconEntity.insert(icons)
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
            }
        })

    override fun getIcons(): Flow<List<IconEntity>> {
        // Takes no arguments; the acquired query is reused by every re-run of the flow and
        // released only when the callable is finalized.
        val _statement = RoomSQLiteQuery.acquire("SELECT * FROM home_icons", 0)
        return CoroutinesRoom.createFlow(__db, false, arrayOf("home_icons"), object : Callable<List<IconEntity>> {
            override fun call(): List<IconEntity> {
                val _cursor: Cursor = query(__db, _statement, false, null)
                try {
                    val _cursorIndexOfId = getColumnIndexOrThrow(_cursor, "id")
                    val _cursorIndexOfLocalTitle = getColumnIndexOrThrow(_cursor, "android_path")
                    val _cursorIndexOfLocalIcon = getColumnIndexOrThrow(_cursor, "fa_name")
                    val _cursorIndexOfLocalMobileIcon = getColumnIndexOrThrow(_cursor, "en_name")
                    val _cursorIndexOfNightIcon = getColumnIndexOrThrow(_cursor, "light_icon")
                    val _cursorIndexOfNightMobileIcon = getColumnIndexOrThrow(_cursor, "dark_icon")
                    // Presized to the row count; an empty table gives an empty list, not null.
                    val _result = ArrayList<IconEntity>(_cursor.count)
                    while (_cursor.moveToNext()) {
                        _result.add(
                            IconEntity(
                                _cursor.getLong(_cursorIndexOfId),
                                if (_cursor.isNull(_cursorIndexOfLocalTitle)) null else _cursor.getString(_cursorIndexOfLocalTitle),
                                if (_cursor.isNull(_cursorIndexOfLocalIcon)) null else _cursor.getString(_cursorIndexOfLocalIcon),
                                if (_cursor.isNull(_cursorIndexOfLocalMobileIcon)) null else _cursor.getString(_cursorIndexOfLocalMobileIcon),
                                if (_cursor.isNull(_cursorIndexOfNightIcon)) null else _cursor.getString(_cursorIndexOfNightIcon),
                                if (_cursor.isNull(_cursorIndexOfNightMobileIcon)) null else _cursor.getString(_cursorIndexOfNightMobileIcon),
                            )
                        )
                    }
                    return _result
                } finally {
                    // Closed in finally, so the cursor is freed even when a missing column makes
                    // getColumnIndexOrThrow throw.
                    _cursor.close()
                }
            }

            protected fun finalize() {
                _statement.release()
            }
        })
    }
}
