/*
 * Stores and observes the authentication-rules record in kyc_rules. insertAuthRules writes one
 * entity in its own transaction, replacing a conflicting row; getAuthRules returns a flow that
 * re-reads the first row whenever kyc_rules changes.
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
import com.melnodex.data.local.entities.AuthRulesEntity
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow

/** Room's implementation of [KyclDao]. */
class KyclDao_Impl(private val __db: RoomDatabase) : KyclDao {

    private val __insertionAdapterOfAuthRulesEntity = object : EntityInsertionAdapter<AuthRulesEntity>(__db) {
        // rules goes to fa and verifyCode to en, both bound as non-null strings; getAuthRules
        // reads them back in that order.
        override fun createQuery(): String = "INSERT OR REPLACE INTO `kyc_rules` (`id`,`fa`,`en`) VALUES (?,?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: AuthRulesEntity) {
            statement.bindLong(1, entity.id)
            statement.bindString(2, entity.rules)
            statement.bindString(3, entity.verifyCode)
        }
    }

    override suspend fun insertAuthRules(rules: AuthRulesEntity): Unit =
        CoroutinesRoom.execute(__db, true, Callable {
            // Even for one row the write is wrapped in a transaction, so a failed insert is rolled
            // back by endTransaction.
            __db.beginTransaction()
            try {
                __insertionAdapterOfAuthRulesEntity.insert(rules)
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
            }
        })

    override fun getAuthRules(): Flow<AuthRulesEntity?> {
        // The query object is kept for every re-run of the flow and released when the callable is
        // finalized.
        val _statement = RoomSQLiteQuery.acquire("SELECT * FROM kyc_rules LIMIT 1", 0)
        return CoroutinesRoom.createFlow(__db, false, arrayOf("kyc_rules"), object : Callable<AuthRulesEntity?> {
            override fun call(): AuthRulesEntity? {
                val _cursor: Cursor = query(__db, _statement, false, null)
                try {
                    val _cursorIndexOfId = getColumnIndexOrThrow(_cursor, "id")
                    val _cursorIndexOfRules = getColumnIndexOrThrow(_cursor, "fa")
                    val _cursorIndexOfVerifyCode = getColumnIndexOrThrow(_cursor, "en")
                    // With LIMIT 1 only the first row counts; moveToFirst is false on an empty
                    // table, so the flow emits null until rules are inserted.
                    return if (_cursor.moveToFirst()) {
                        AuthRulesEntity(
                            _cursor.getLong(_cursorIndexOfId),
                            _cursor.getString(_cursorIndexOfRules),
                            _cursor.getString(_cursorIndexOfVerifyCode),
                        )
                    } else {
                        null
                    }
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
