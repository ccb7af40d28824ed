/*
 * Implements CampaignDao on Room helpers: an insertion adapter for the rows, a shared compiled
 * DELETE, and a flow that reads one row per language again whenever the campaign table changes.
 * Entity fields are stored under other column names: primaryKey to id, id to lang, active to
 * enable, icon to is_new_campaign, and brief and briefIcon to the two confirm titles. The detail's
 * title, description, term and subTitle go to items_title, items_description, items_image and
 * items_link. The adapter and getCampaign must keep this same mapping.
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
import com.melnodex.data.local.entities.CampaignDetailEntity
import com.melnodex.data.local.entities.CampaignEntity
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow

/** Room's implementation of [CampaignDao]. */
class CampaignDao_Impl(private val __db: RoomDatabase) : CampaignDao {

    private val __insertionAdapterOfCampaignEntity = object : EntityInsertionAdapter<CampaignEntity>(__db) {
        // nullif(?, 0) stores a primaryKey of 0 as NULL, which leaves the key for the database to
        // choose; any other value is written as given.
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `campaign` (`id`,`enable`,`lang`,`is_new_campaign`,`confirm_fa_title`,`confirm_en_title`,`items_title`,`items_description`,`items_image`,`items_link`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: CampaignEntity) {
            statement.bindLong(1, entity.primaryKey)
            // Nullable booleans are bound as 1, 0 or NULL.
            entity.active?.let { statement.bindLong(2, if (it) 1L else 0L) } ?: statement.bindNull(2)
            // The entity's id is the language; it fills lang, the column getCampaign filters on.
            statement.bindString(3, entity.id)
            entity.icon?.let { statement.bindLong(4, if (it) 1L else 0L) } ?: statement.bindNull(4)
            // brief and briefIcon are non-null and are bound as text.
            statement.bindString(5, entity.brief)
            statement.bindString(6, entity.briefIcon)
            entity.detail.title?.let { statement.bindString(7, it) } ?: statement.bindNull(7)
            entity.detail.description?.let { statement.bindString(8, it) } ?: statement.bindNull(8)
            entity.detail.term?.let { statement.bindString(9, it) } ?: statement.bindNull(9)
            entity.detail.subTitle?.let { statement.bindString(10, it) } ?: statement.bindNull(10)
        }
    }

    /**
     * One compiled DELETE is reused across calls; deleteAll acquires it and gives it back.
     */
    private val __preparedStmtOfDeleteAll = object : SharedSQLiteStatement(__db) {
        override fun createQuery(): String = "DELETE FROM campaign"
    }

    override suspend fun insertAll(items: List<CampaignEntity>): Unit =
        CoroutinesRoom.execute(__db, true, Callable {
            __db.beginTransaction()
            try {
                // The whole list is inserted in one transaction, so a failure writes none of it.
                __insertionAdapterOfCampaignEntity.insert(items)
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
            }
        })

    override suspend fun deleteAll(): Unit =
        CoroutinesRoom.execute(__db, true, Callable {
            // Acquired before the transaction and released in the outer finally, so it is returned
            // even when the delete fails.
            val _stmt = __preparedStmtOfDeleteAll.acquire()
            try {
                __db.beginTransaction()
                try {
                    _stmt.executeUpdateDelete()
                    __db.setTransactionSuccessful()
                } finally {
                    __db.endTransaction()
                }
            } finally {
                __preparedStmtOfDeleteAll.release(_stmt)
            }
        })

    override fun getCampaign(lang: String): Flow<CampaignEntity?> {
        val _statement = RoomSQLiteQuery.acquire("SELECT * FROM campaign WHERE lang = ? LIMIT 1", 1)
        // The language is bound once here, so each rerun of the flow reads the same language.
        _statement.bindString(1, lang)
        return CoroutinesRoom.createFlow(__db, false, arrayOf("campaign"), object : Callable<CampaignEntity?> {
            override fun call(): CampaignEntity? {
                val _cursor: Cursor = query(__db, _statement, false, null)
                try {
                    // Column indexes are looked up before the cursor moves; a missing column
                    // throws.
                    val _cursorIndexOfPrimaryKey = getColumnIndexOrThrow(_cursor, "id")
                    val _cursorIndexOfActive = getColumnIndexOrThrow(_cursor, "enable")
                    val _cursorIndexOfId = getColumnIndexOrThrow(_cursor, "lang")
                    val _cursorIndexOfIcon = getColumnIndexOrThrow(_cursor, "is_new_campaign")
                    val _cursorIndexOfBrief = getColumnIndexOrThrow(_cursor, "confirm_fa_title")
                    val _cursorIndexOfBriefIcon = getColumnIndexOrThrow(_cursor, "confirm_en_title")
                    val _cursorIndexOfTitle = getColumnIndexOrThrow(_cursor, "items_title")
                    val _cursorIndexOfDescription = getColumnIndexOrThrow(_cursor, "items_description")
                    val _cursorIndexOfTerm = getColumnIndexOrThrow(_cursor, "items_image")
                    val _cursorIndexOfSubTitle = getColumnIndexOrThrow(_cursor, "items_link")
                    // Only the first row is read; no row for the language gives null.
                    return if (_cursor.moveToFirst()) {
                        // For the nullable booleans, NULL stays null and any nonzero value reads
                        // as true.
                        CampaignEntity(
                            _cursor.getLong(_cursorIndexOfPrimaryKey),
                            if (_cursor.isNull(_cursorIndexOfActive)) null else _cursor.getInt(_cursorIndexOfActive) != 0,
                            _cursor.getString(_cursorIndexOfId),
                            if (_cursor.isNull(_cursorIndexOfIcon)) null else _cursor.getInt(_cursorIndexOfIcon) != 0,
                            _cursor.getString(_cursorIndexOfBrief),
                            _cursor.getString(_cursorIndexOfBriefIcon),
                            CampaignDetailEntity(
                                if (_cursor.isNull(_cursorIndexOfTitle)) null else _cursor.getString(_cursorIndexOfTitle),
                                if (_cursor.isNull(_cursorIndexOfDescription)) null else _cursor.getString(_cursorIndexOfDescription),
                                if (_cursor.isNull(_cursorIndexOfTerm)) null else _cursor.getString(_cursorIndexOfTerm),
                                if (_cursor.isNull(_cursorIndexOfSubTitle)) null else _cursor.getString(_cursorIndexOfSubTitle),
                            ),
                        )
                    } else {
                        null
                    }
                } finally {
                    // Closes the cursor on every path, including a throw while mapping.
                    _cursor.close()
                }
            }

            // Releases the statement when the callable is garbage-collected rather than after each
            // query, because the flow runs the statement again.
            protected fun finalize() {
                _statement.release()
            }
        })
    }
}
