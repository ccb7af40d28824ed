/*
 * Stores and observes level rows in level_accesses through one insertion adapter and one Flow
 * query. The insert wraps the whole list in an explicit transaction run on Room's coroutine path.
 * The read turns each cursor row back into a UserLevelPerksEntity, mapping the four stored 0/1
 * flags back to booleans.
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
import com.melnodex.data.local.entities.UserLevelPerksEntity
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow

/** Room's implementation of [UserLevelPerksDao]. */
class UserLevelPerksDao_Impl(private val __db: RoomDatabase) : UserLevelPerksDao {

    /**
     * Replaces a row on conflict; positions 4 to 7 hold the four Boolean flags as 1 or 0.
     */
    private val __insertionAdapterOfUserLevelPerksEntity = object : EntityInsertionAdapter<UserLevelPerksEntity>(__db) {
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `level_accesses` (`id`,`title_fa`,`title_en`,`cryptoDeposit`,`cryptoWithdraw`,`rialDeposit`,`rialWithdraw`) VALUES (?,?,?,?,?,?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: UserLevelPerksEntity) {
            statement.bindLong(1, entity.id)
            statement.bindString(2, entity.titleFa)
            statement.bindString(3, entity.titleEn)
            statement.bindLong(4, if (entity.cryptoDeposit) 1L else 0L)
            statement.bindLong(5, if (entity.cryptoWithdraw) 1L else 0L)
            statement.bindLong(6, if (entity.rialDeposit) 1L else 0L)
            statement.bindLong(7, if (entity.rialWithdraw) 1L else 0L)
        }
    }

    /**
     * Passing true asks Room to run this on its transaction executor; the explicit begin and end
     * below make the whole list one transaction.
     */
    override suspend fun insertLevelPerks(perks: List<UserLevelPerksEntity>): Unit =
        CoroutinesRoom.execute(__db, true, Callable {
            __db.beginTransaction()
            try {
                __insertionAdapterOfUserLevelPerksEntity.insert(perks)
                // Reached only if every insert succeeded; otherwise endTransaction in finally
                // rolls the batch back.
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
            }
        })

    override fun getLevelPerks(): Flow<List<UserLevelPerksEntity>> {
        // There are no arguments to bind, and this one statement is reused by every re-run of the
        // flow after a level_accesses change.
        val _statement = RoomSQLiteQuery.acquire("SELECT * FROM level_accesses ORDER BY id", 0)
        return CoroutinesRoom.createFlow(__db, false, arrayOf("level_accesses"), object : Callable<List<UserLevelPerksEntity>> {
            override fun call(): List<UserLevelPerksEntity> {
                val _cursor: Cursor = query(__db, _statement, false, null)
                try {
                    val _result = ArrayList<UserLevelPerksEntity>(_cursor.count)
                    while (_cursor.moveToNext()) {
                        // The constructor arguments are positional, so their order must follow the
                        // entity's parameter order, not the table's column order.
                        _result.add(
                            UserLevelPerksEntity(
                                _cursor.getLong(getColumnIndexOrThrow(_cursor, "id")),
                                _cursor.getString(getColumnIndexOrThrow(_cursor, "title_fa")),
                                _cursor.getString(getColumnIndexOrThrow(_cursor, "title_en")),
                                _cursor.getInt(getColumnIndexOrThrow(_cursor, "cryptoDeposit")) != 0,
                                _cursor.getInt(getColumnIndexOrThrow(_cursor, "cryptoWithdraw")) != 0,
                                _cursor.getInt(getColumnIndexOrThrow(_cursor, "rialDeposit")) != 0,
                                _cursor.getInt(getColumnIndexOrThrow(_cursor, "rialWithdraw")) != 0,
                            )
                        )
                    }
                    return _result
                } finally {
                    // Closed on every run, including one where a conversion throws.
                    _cursor.close()
                }
            }

            // The statement goes back to Room's pool only when the callable is garbage collected.
            protected fun finalize() {
                _statement.release()
            }
        })
    }
}
