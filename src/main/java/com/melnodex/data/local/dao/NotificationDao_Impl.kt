/*
 * Implements NotificationDao directly over RoomDatabase. Two insertion adapters turn each entity
 * into an INSERT OR REPLACE row, a shared statement empties user_alerts, and three paging sources
 * read rows back by column position. Every write runs through CoroutinesRoom.execute inside a
 * database transaction, so a list is stored whole or not at all. Each paging source is given the
 * name of the table it reads.
 */
package com.melnodex.data.local.dao

import android.database.Cursor
import androidx.paging.PagingSource
import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement
import androidx.sqlite.db.SimpleSQLiteQuery
import androidx.sqlite.db.SupportSQLiteStatement
import com.melnodex.data.local.entities.NotificationEntity
import com.melnodex.data.local.entities.UserAlertEntity
import java.util.concurrent.Callable

/** Room's implementation of [NotificationDao]. */
class NotificationDao_Impl(private val __db: RoomDatabase) : NotificationDao {

    /**
     * Builds the notification insert; the adapter calls bind once for each entity in the list it
     * is given.
     */
    private val __insertionAdapterOfNotificationEntity = object : EntityInsertionAdapter<NotificationEntity>(__db) {
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `notification` (`id`,`text`,`plainText`,`title`,`footer`,`createdAt`,`isSeen`) VALUES (?,?,?,?,?,?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: NotificationEntity) {
            statement.bindLong(1, entity.id)
            // The four nullable strings fill placeholders 2 to 5 in list order, index i binding to
            // 2 + i, so the third item (i = 2) goes to placeholder 4; a null value binds SQL NULL
            // instead of a string.
            listOf(entity.title, entity.content, entity.imageUrl, entity.link)
                .forEachIndexed { i, value -> value?.let { statement.bindString(2 + i, it) } ?: statement.bindNull(2 + i) }
            // Placeholders 6 and 7 follow the four strings. The seen flag is stored as 1 or 0
            // because SQLite has no boolean type.
            statement.bindLong(6, entity.date)
            statement.bindLong(7, if (entity.seen) 1L else 0L)
        }
    }

    private val __insertionAdapterOfUserAlertEntity = object : EntityInsertionAdapter<UserAlertEntity>(__db) {
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `user_alerts` (`id`,`titleFa`,`titleEn`,`textFa`,`textEn`,`plainTextFa`,`plainTextEn`,`linkTitleFa`,`linkTitleEn`,`androidLink`,`isSeen`,`createdAt`,`detailFa`,`detailEn`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: UserAlertEntity) {
            statement.bindLong(1, entity.id)
            // The nine nullable strings fill placeholders 2 to 10 by list position, so index 8
            // lands on 10, and null binds SQL NULL. Id is placeholder 1, so 11 and 12 come next.
            entity.run { listOf(titleFa, titleEn, dateFa, dateEn, processTypeFa, processTypeEn, tagNameFa, tagNameEn, tagAmount) }
                .forEachIndexed { i, value -> value?.let { statement.bindString(2 + i, it) } ?: statement.bindNull(2 + i) }
            statement.bindLong(11, if (entity.isSeen) 1L else 0L)
            statement.bindLong(12, entity.createdAt)
            // The last two placeholders, 13 and 14, are bound one at a time with the same null
            // rule.
            entity.textFa?.let { statement.bindString(13, it) } ?: statement.bindNull(13)
            entity.textEn?.let { statement.bindString(14, it) } ?: statement.bindNull(14)
        }
    }

    /**
     * A reusable delete statement; clearUserAlerts acquires it and hands it back after each call.
     */
    private val __preparedStmtOfClearUserAlerts = object : SharedSQLiteStatement(__db) {
        override fun createQuery(): String = "DELETE FROM user_alerts"
    }

    /**
     * Reads columns by position, so it assumes SELECT * returns the columns in the order the
     * insert above names them.
     */
    override fun getNotifications(): PagingSource<Int, NotificationEntity> =
        QueryPagingSource(__db, SimpleSQLiteQuery("SELECT * FROM notification ORDER BY createdAt DESC"), arrayOf("notification")) { cursor ->
            cursor.readRows { c ->
                fun text(i: Int) = if (c.isNull(i)) null else c.getString(i)
                // Column 6 is read back as a boolean: any non-zero value counts as seen.
                NotificationEntity(c.getLong(0), text(1), text(2), text(3), text(4), c.getLong(5), c.getInt(6) != 0)
            }
        }

    /**
     * The true argument marks the call as a transaction, so it runs on Room's transaction executor
     * as a suspend call.
     */
    override suspend fun insertNotifications(items: List<NotificationEntity>): Unit =
        CoroutinesRoom.execute(__db, true, Callable {
            __db.beginTransaction()
            try {
                __insertionAdapterOfNotificationEntity.insert(items)
                // Without this call, endTransaction rolls back, so an exception from any single
                // insert undoes the whole list.
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
            }
        })

    /**
     * getAllUserAlerts and getUserAlerts share readUserAlert and differ only in the isSeen = 0
     * filter.
     */
    override fun getAllUserAlerts(): PagingSource<Int, UserAlertEntity> =
        QueryPagingSource(__db, SimpleSQLiteQuery("SELECT * FROM user_alerts ORDER BY createdAt DESC"), arrayOf("user_alerts")) { it.readRows(::readUserAlert) }

    override fun getUserAlerts(): PagingSource<Int, UserAlertEntity> =
        QueryPagingSource(__db, SimpleSQLiteQuery("SELECT * FROM user_alerts WHERE isSeen = 0 ORDER BY createdAt DESC"), arrayOf("user_alerts")) { it.readRows(::readUserAlert) }

    override suspend fun insertUserAlerts(items: List<UserAlertEntity>): Unit =
        CoroutinesRoom.execute(__db, true, Callable {
            __db.beginTransaction()
            try {
                __insertionAdapterOfUserAlertEntity.insert(items)
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
            }
        })

    override suspend fun clearUserAlerts(): Unit =
        CoroutinesRoom.execute(__db, true, Callable {
            // The shared statement is acquired before the transaction and released in the outer
            // finally, so it is handed back even if the delete or the commit throws.
            val _stmt = __preparedStmtOfClearUserAlerts.acquire()
            try {
                __db.beginTransaction()
                try {
                    _stmt.executeUpdateDelete()
                    __db.setTransactionSuccessful()
                } finally {
                    __db.endTransaction()
                }
            } finally {
                __preparedStmtOfClearUserAlerts.release(_stmt)
            }
        })

    /** A row of user_alerts, its columns in the table's order. */
    private fun readUserAlert(c: Cursor): UserAlertEntity {
        // A NULL column becomes null; any other column is read as a string.
        fun text(i: Int) = if (c.isNull(i)) null else c.getString(i)
        // Positions follow the user_alerts insert column list: 0 is id, 1 to 9 are strings, 10 is
        // isSeen read as non-zero, 11 is createdAt, and 12 and 13 are strings.
        return UserAlertEntity(
            c.getLong(0), text(1), text(2), text(3), text(4), text(5), text(6), text(7), text(8), text(9),
            c.getInt(10) != 0, c.getLong(11), text(12), text(13),
        )
    }

}
