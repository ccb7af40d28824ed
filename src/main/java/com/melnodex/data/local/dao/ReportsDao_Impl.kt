/*
 * Implements ReportsDao over Room's runtime: an insertion adapter writes each LocalReport as one
 * INSERT OR REPLACE row, and a Flow re-reads the whole table through read whenever the reports
 * table is invalidated. Nullable fields map to SQL NULL on write and back to null on read.
 */
package com.melnodex.data.local.dao

import android.database.Cursor
import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.query
import androidx.room.withTransaction
import androidx.sqlite.db.SupportSQLiteStatement
import com.melnodex.data.local.entities.LocalReport
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow

/** Room's implementation of [ReportsDao]. */
class ReportsDao_Impl(private val __db: RoomDatabase) : ReportsDao {

    /**
     * The statement is compiled once and rebound for each entity; on a key clash the stored row is
     * deleted and the new one written in its place.
     */
    private val __insertionAdapterOfLocalReport = object : EntityInsertionAdapter<LocalReport>(__db) {
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `reports` (`id`,`created_at`,`created_at_ms`,`address`,`tracking_code`,`state_id`,`state_name_en`,`state_name_fa`,`type_id`) VALUES (?,?,?,?,?,?,?,?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: LocalReport) {
            statement.bindLong(1, entity.id)
            // Bind the value, or NULL when the field is null; positions 2 to 9 follow the column
            // list of createQuery, so changing one means changing the other.
            fun text(index: Int, value: String?) = value?.let { statement.bindString(index, it) } ?: statement.bindNull(index)
            fun number(index: Int, value: Long?) = value?.let { statement.bindLong(index, it) } ?: statement.bindNull(index)
            text(2, entity.createdAt)
            number(3, entity.createdAtMs)
            text(4, entity.address)
            text(5, entity.trackingCode)
            number(6, entity.stateId)
            text(7, entity.stateNameEn)
            text(8, entity.stateNameFa)
            number(9, entity.typeId)
        }
    }

    override fun getAllReports(): Flow<List<LocalReport>> {
        val statement = RoomSQLiteQuery.acquire("SELECT * FROM reports ORDER BY created_at_ms DESC", 0)
        // Runs call on collection and again after each change to reports; finalize returns the
        // pooled statement once the callable is garbage-collected.
        return CoroutinesRoom.createFlow(__db, false, arrayOf("reports"), object : Callable<List<LocalReport>> {
            override fun call(): List<LocalReport> = query(__db, statement, false, null).use(::read)

            protected fun finalize() {
                statement.release()
            }
        })
    }

    /**
     * The transaction makes the list all-or-nothing: a failure part way rolls back the rows
     * already written.
     */
    override suspend fun insertReports(reports: List<LocalReport>) = __db.withTransaction {
        __insertionAdapterOfLocalReport.insert(reports)
    }

    /**
     * The sequence ends when moveToNext fails, so an empty cursor gives an empty list; column
     * indices are looked up again for each row.
     */
    private fun read(c: Cursor): List<LocalReport> = generateSequence {
        fun index(name: String) = c.getColumnIndexOrThrow(name)
        fun text(name: String) = index(name).let { if (c.isNull(it)) null else c.getString(it) }
        fun number(name: String) = index(name).let { if (c.isNull(it)) null else c.getLong(it) }
        if (!c.moveToNext()) null else LocalReport(
            c.getLong(index("id")), text("created_at"), number("created_at_ms"), text("address"), text("tracking_code"),
            number("state_id"), text("state_name_en"), text("state_name_fa"), number("type_id"),
        )
    }.toList()
}
