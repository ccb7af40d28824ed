/*
 * Implements the withdraw-address DAO on top of Room. getAll builds a LEFT JOIN of
 * withdraw_address with currency and wraps it in a Flow, and read turns each cursor row into a
 * WithdrawAddressWithCurrency. insertAll swaps the whole table inside one transaction.
 * removeFromFavorites only clears the isFavorite flag of a row.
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
import com.melnodex.data.local.entities.CurrencyEntity
import com.melnodex.data.local.entities.WithdrawAddressEntity
import com.melnodex.data.local.entities.WithdrawAddressWithCurrency
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow

/** Room's implementation of [WithdrawAddressesDao]. */
class WithdrawAddressesDao_Impl(private val __db: RoomDatabase) : WithdrawAddressesDao {

    /**
     * OR REPLACE makes a row with an id already in the table overwrite that row instead of
     * failing.
     */
    private val __insertionAdapterOfWithdrawAddressEntity = object : EntityInsertionAdapter<WithdrawAddressEntity>(__db) {
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `withdraw_address` (`id`,`currencyId`,`networkId`,`isFavorite`,`address`) VALUES (?,?,?,?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: WithdrawAddressEntity) {
            statement.bindLong(1, entity.id)
            // A null currencyId or networkId is stored as SQL NULL, which the LEFT JOIN in getAll
            // then matches to no currency.
            entity.currencyId?.let { statement.bindLong(2, it) } ?: statement.bindNull(2)
            entity.networkId?.let { statement.bindLong(3, it) } ?: statement.bindNull(3)
            statement.bindLong(4, if (entity.isFavorite) 1L else 0L)
            statement.bindString(5, entity.address)
        }
    }

    override fun getAll(): Flow<List<WithdrawAddressWithCurrency>> {
        // w.id is aliased to w_id because c.* also returns an id column, and read uses that "id"
        // to tell whether a currency matched.
        val statement = RoomSQLiteQuery.acquire(
            "SELECT w.id AS w_id, w.currencyId, w.networkId, w.isFavorite, w.address, c.* FROM withdraw_address w " +
                "LEFT JOIN currency c ON c.id = w.currencyId ORDER BY w.id DESC", 0,
        )
        // The Callable is rerun whenever withdraw_address or currency changes, so the flow emits a
        // fresh list each time.
        return CoroutinesRoom.createFlow(__db, false, arrayOf("withdraw_address", "currency"), object : Callable<List<WithdrawAddressWithCurrency>> {
            override fun call(): List<WithdrawAddressWithCurrency> = query(__db, statement, false, null).use(::read)

            // The flow may rerun the query many times, so the statement is released only when the
            // Callable itself is collected.
            protected fun finalize() {
                statement.release()
            }
        })
    }

    /**
     * If the insert throws, the transaction rolls back, so the delete never leaves the table empty
     * on its own.
     */
    override suspend fun insertAll(addresses: List<WithdrawAddressEntity>) = __db.withTransaction {
        __db.compileStatement("DELETE FROM withdraw_address").use { it.executeUpdateDelete() }
        __insertionAdapterOfWithdrawAddressEntity.insert(addresses)
    }

    override suspend fun removeFromFavorites(id: Long) = __db.withTransaction {
        __db.compileStatement("UPDATE withdraw_address SET isFavorite = 0 WHERE id = ?").use {
            it.bindLong(1, id)
            it.executeUpdateDelete()
        }
        // Makes the lambda return Unit instead of the Int row count from executeUpdateDelete.
        Unit
    }

    /**
     * generateSequence stops at the first null, which is returned once moveToNext runs past the
     * last row.
     */
    private fun read(c: Cursor): List<WithdrawAddressWithCurrency> = generateSequence {
        fun index(name: String) = c.getColumnIndexOrThrow(name)
        fun text(name: String) = index(name).let { if (c.isNull(it)) null else c.getString(it) }
        fun long(name: String) = index(name).let { if (c.isNull(it)) null else c.getLong(it) }
        if (!c.moveToNext()) null else WithdrawAddressWithCurrency(
            WithdrawAddressEntity(c.getLong(index("w_id")), long("currencyId"), long("networkId"), c.getLong(index("isFavorite")) != 0L, c.getString(index("address"))),
            long("id")?.let {
                // A currency is built only when the join found one, because c.id is null
                // otherwise; crypto_box 0 becomes false, and null stays null.
                CurrencyEntity(
                    it, text("name_en"), text("name_fa"), c.getString(index("symbol")), c.getInt(index("show_precision")), text("icon_url"),
                    text("color"), text("international_price"), text("withdraw_fee"), long("rial_related_pair"), long("crypto_box")?.let { b -> b != 0L },
                )
            },
        )
    }.toList()
}
