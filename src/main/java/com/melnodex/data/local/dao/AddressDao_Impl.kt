/*
 * Implements AddressDao by hand on Room's helpers: an insertion adapter for upserts, a joined
 * query wrapped in a flow, and a blocking delete, with each write inside a transaction. The flow
 * runs its query again whenever the address or currency table changes.
 */
package com.melnodex.data.local.dao

import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndex
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import com.melnodex.data.local.entities.AddressEntity
import com.melnodex.data.local.entities.AddressWithCurrency
import com.melnodex.data.local.entities.CurrencyEntity
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow

/** Room's implementation of [AddressDao]. */
class AddressDao_Impl(private val __db: RoomDatabase) : AddressDao {

    /**
     * INSERT OR REPLACE: a row that clashes on a unique key replaces the old one instead of
     * failing the batch; bind positions follow the order of the column list.
     */
    private val __insertionAdapterOfAddressEntity = object : EntityInsertionAdapter<AddressEntity>(__db) {
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `address` (`address`,`currency_id`,`has_tag`,`network_id`,`tag`) VALUES (?,?,?,?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: AddressEntity) {
            statement.bindString(1, entity.address)
            statement.bindLong(2, entity.currencyId)
            // Booleans are stored as 1 or 0.
            statement.bindLong(3, if (entity.hasTag) 1L else 0L)
            statement.bindLong(4, entity.networkId.toLong())
            // A null tag is bound as SQL NULL.
            entity.tag?.let { statement.bindString(5, it) } ?: statement.bindNull(5)
        }
    }

    override fun observeAddresses(networkId: Int): Flow<List<AddressWithCurrency>> {
        // The LEFT JOIN keeps addresses whose currency row is missing, and the c_ aliases stop the
        // currency columns from colliding with those of a.*.
        val _statement = RoomSQLiteQuery.acquire(
            "SELECT a.*, c.id AS c_id, c.name_en AS c_name_en, c.name_fa AS c_name_fa, c.symbol AS c_symbol, " +
                "c.show_precision AS c_show_precision, c.icon_url AS c_icon_url, c.color AS c_color, " +
                "c.international_price AS c_international_price, c.withdraw_fee AS c_withdraw_fee, " +
                "c.rial_related_pair AS c_rial_related_pair, c.crypto_box AS c_crypto_box " +
                "FROM address AS a LEFT JOIN currency AS c ON c.id = a.currency_id WHERE a.network_id = ?",
            1,
        )
        _statement.bindLong(1, networkId.toLong())
        // Watching both tables refreshes the list when currencies change as well.
        return CoroutinesRoom.createFlow(__db, false, arrayOf("address", "currency"), object : Callable<List<AddressWithCurrency>> {
            // Reads every row and closes the cursor; the local helpers return null for SQL NULL.
            override fun call(): List<AddressWithCurrency> = query(__db, _statement, false, null).use { cursor ->
                fun string(column: String) = getColumnIndex(cursor, column).let { if (cursor.isNull(it)) null else cursor.getString(it) }
                fun long(column: String) = getColumnIndex(cursor, column).let { if (cursor.isNull(it)) null else cursor.getLong(it) }
                val result = ArrayList<AddressWithCurrency>(cursor.count)
                while (cursor.moveToNext()) {
                    // A null c_id means no joined currency, so currency stays null. A present
                    // currency row must have a symbol and a precision, or the !! throws.
                    // c_crypto_box becomes true when nonzero and stays null when NULL.
                    val currency = long("c_id")?.let {
                        CurrencyEntity(
                            it, string("c_name_en"), string("c_name_fa"), string("c_symbol")!!, long("c_show_precision")!!.toInt(),
                            string("c_icon_url"), string("c_color"), string("c_international_price"), string("c_withdraw_fee"),
                            long("c_rial_related_pair"), long("c_crypto_box")?.let { box -> box != 0L },
                        )
                    }
                    result.add(
                        AddressWithCurrency(
                            AddressEntity(string("address")!!, long("network_id")!!.toInt(), long("has_tag") != 0L, long("currency_id")!!, string("tag")),
                            currency,
                        ),
                    )
                }
                result
            }

            // Releases the pooled query when the callable is garbage-collected.
            protected fun finalize() {
                _statement.release()
            }
        })
    }

    override suspend fun insertAddresses(models: List<AddressEntity>): Unit =
        CoroutinesRoom.execute(__db, true, Callable {
            // One transaction covers the whole list, so a failure part way through leaves none of
            // the rows written.
            __db.beginTransaction()
            try {
                __insertionAdapterOfAddressEntity.insert(models)
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
            }
        })

    override fun clearAddresses() {
        // Throws when called inside a suspending transaction, where this blocking call is not
        // allowed.
        __db.assertNotSuspendingTransaction()
        val _stmt = __db.compileStatement("DELETE FROM address")
        __db.beginTransaction()
        try {
            _stmt.executeUpdateDelete()
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
            _stmt.close()
        }
    }
}
