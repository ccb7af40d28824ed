/*
 * Stores, observes and deletes networks in the network table, selected by currency and by the
 * isDeposit and isWithdraw values. Writes run in Room transactions; getNetworks returns a flow
 * that re-runs its filtered query whenever network changes, and read maps each cursor row back to
 * a NetworkEntity, turning stored integers back into booleans.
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
import com.melnodex.data.local.entities.NetworkEntity
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow

/** Room's implementation of [NetworksDao]. */
class NetworksDao_Impl(private val __db: RoomDatabase) : NetworksDao {

    private val __insertionAdapterOfNetworkEntity = object : EntityInsertionAdapter<NetworkEntity>(__db) {
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `network` (`id`,`name`,`currencyId`,`withdrawFee`,`tag`,`withdrawMin`,`depositMin`,`isDepositSuspend`,`isWithdrawSuspend`,`isDeposit`,`isWithdraw`) VALUES (?,?,?,?,?,?,?,?,?,?,?)"

        // Booleans are written as 1 or 0 (tag true binds 1), while deposit and withdraw are bound
        // as the Int values they hold.
        override fun bind(statement: SupportSQLiteStatement, entity: NetworkEntity) = with(entity) {
            statement.bindLong(1, id)
            statement.bindString(2, name)
            statement.bindLong(3, currencyId)
            statement.bindDouble(4, withdrawFee)
            statement.bindLong(5, if (tag) 1L else 0L)
            statement.bindDouble(6, withdrawMin)
            statement.bindDouble(7, depositMin)
            statement.bindLong(8, if (isDepositSuspend) 1L else 0L)
            statement.bindLong(9, if (isWithdrawSuspend) 1L else 0L)
            statement.bindLong(10, deposit.toLong())
            statement.bindLong(11, withdraw.toLong())
        }
    }

    override fun getNetworks(currencyId: Int, deposit: Int, withdraw: Int): Flow<List<NetworkEntity>> {
        val statement = RoomSQLiteQuery.acquire("SELECT * FROM network WHERE currencyId = ? AND isDeposit = ? AND isWithdraw = ?", 3)
        // Binds currencyId, deposit and withdraw to placeholders 1, 2 and 3 in that order, so the
        // call (5, 1, 0) selects currency 5's rows with isDeposit 1 and isWithdraw 0.
        listOf(currencyId, deposit, withdraw).forEachIndexed { i, value -> statement.bindLong(i + 1, value.toLong()) }
        return CoroutinesRoom.createFlow(__db, false, arrayOf("network"), object : Callable<List<NetworkEntity>> {
            override fun call(): List<NetworkEntity> = query(__db, statement, false, null).use(::read)

            protected fun finalize() {
                statement.release()
            }
        })
    }

    override suspend fun deleteNetworks(currencyId: Int, deposit: Int, withdraw: Int) = __db.withTransaction {
        // The WHERE clause matches the one in getNetworks, so the same three arguments delete
        // exactly the rows that flow shows; use closes the statement after the delete.
        __db.compileStatement("DELETE FROM network WHERE currencyId = ? AND isDeposit = ? AND isWithdraw = ?").use { statement ->
            listOf(currencyId, deposit, withdraw).forEachIndexed { i, value -> statement.bindLong(i + 1, value.toLong()) }
            statement.executeUpdateDelete()
        }
        // executeUpdateDelete returns the row count; Unit makes the block, and so the override,
        // return Unit.
        Unit
    }

    override suspend fun insertNetworks(networks: List<NetworkEntity>) = __db.withTransaction {
        __insertionAdapterOfNetworkEntity.insert(networks)
    }

    private fun read(c: Cursor): List<NetworkEntity> = generateSequence {
        fun index(name: String) = c.getColumnIndexOrThrow(name)
        // Any stored value other than 0, not just 1, reads back as true for tag and the two
        // suspend flags.
        if (!c.moveToNext()) null else NetworkEntity(
            c.getLong(index("id")), c.getString(index("name")), c.getLong(index("currencyId")), c.getDouble(index("withdrawFee")),
            c.getLong(index("tag")) != 0L, c.getDouble(index("withdrawMin")), c.getDouble(index("depositMin")),
            c.getLong(index("isDepositSuspend")) != 0L, c.getLong(index("isWithdrawSuspend")) != 0L,
            c.getInt(index("isDeposit")), c.getInt(index("isWithdraw")),
        )
    }.toList()
}
