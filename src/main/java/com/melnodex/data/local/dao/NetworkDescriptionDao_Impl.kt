/*
 * Stores and observes network tips in network_tips. insertDescriptions writes a list in one Room
 * transaction; getDescriptions returns a flow that re-runs a filtered, index-ordered query
 * whenever network_tips changes, and read turns the cursor into entities.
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
import com.melnodex.data.local.entities.NetworkDescriptionEntity
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow

/** Room's implementation of [NetworkDescriptionDao]. */
class NetworkDescriptionDao_Impl(private val __db: RoomDatabase) : NetworkDescriptionDao {

    /**
     * number goes to the index column and text to description, bound as NULL when it is null;
     * deposit is written as a whole number to isDeposit.
     */
    private val __insertionAdapterOfNetworkDescriptionEntity = object : EntityInsertionAdapter<NetworkDescriptionEntity>(__db) {
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `network_tips` (`networkId`,`index`,`description`,`isDeposit`) VALUES (?,?,?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: NetworkDescriptionEntity) {
            statement.bindLong(1, entity.networkId.toLong())
            statement.bindLong(2, entity.number.toLong())
            entity.text?.let { statement.bindString(3, it) } ?: statement.bindNull(3)
            statement.bindLong(4, entity.deposit.toLong())
        }
    }

    override fun getDescriptions(networkId: Int, deposit: Int): Flow<List<NetworkDescriptionEntity>> {
        // Rows are filtered by both networkId and isDeposit, so a call with deposit 1 and one with
        // deposit 0 for the same network give two separate lists, each ordered by index.
        val statement = RoomSQLiteQuery.acquire("SELECT * FROM network_tips WHERE networkId = ? AND isDeposit = ? ORDER BY `index`", 2)
        statement.bindLong(1, networkId.toLong())
        statement.bindLong(2, deposit.toLong())
        return CoroutinesRoom.createFlow(__db, false, arrayOf("network_tips"), object : Callable<List<NetworkDescriptionEntity>> {
            override fun call(): List<NetworkDescriptionEntity> = query(__db, statement, false, null).use(::read)

            protected fun finalize() {
                statement.release()
            }
        })
    }

    override suspend fun insertDescriptions(descriptions: List<NetworkDescriptionEntity>) = __db.withTransaction {
        __insertionAdapterOfNetworkDescriptionEntity.insert(descriptions)
    }

    /**
     * generateSequence calls the block until it returns null, which happens once moveToNext is
     * false; column indexes are looked up again for each row.
     */
    private fun read(c: Cursor): List<NetworkDescriptionEntity> = generateSequence {
        fun index(name: String) = c.getColumnIndexOrThrow(name)
        if (!c.moveToNext()) null else NetworkDescriptionEntity(
            c.getInt(index("networkId")), c.getInt(index("index")),
            index("description").let { if (c.isNull(it)) null else c.getString(it) }, c.getInt(index("isDeposit")),
        )
    }.toList()
}
