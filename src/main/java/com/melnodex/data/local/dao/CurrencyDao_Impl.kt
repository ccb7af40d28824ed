/*
 * Reads and writes cached currencies, their related-pair lists and the easy-deal pairs. Each
 * insert method runs through CoroutinesRoom.execute on Room's transaction executor and wraps its
 * adapter in an explicit transaction, so a list is stored whole or rolled back. Reads come in two
 * kinds. The blocking ones release their statement in finally. The Flow ones keep the statement
 * for every run and release it only when the Callable is finalized. Every currency row, whether
 * from SELECT * or from the network join, becomes an entity through one converter that finds
 * columns by name.
 */
package com.melnodex.data.local.dao

import android.database.Cursor
import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import com.melnodex.data.local.entities.CurrencyEntity
import com.melnodex.data.local.entities.CurrencyWithNetwork
import com.melnodex.data.local.entities.PairItem
import com.melnodex.data.local.entities.PairWithCurrencies
import com.melnodex.data.local.entities.RelatedPairsEntity
import java.math.BigDecimal
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow

/** Room's implementation of [CurrencyDao]. */
class CurrencyDao_Impl(private val __db: RoomDatabase) : CurrencyDao {

    /**
     * Uses INSERT OR REPLACE, so a currency clashing with a stored row's key overwrites it. Bind
     * indexes follow the column list in createQuery.
     */
    private val __insertionAdapterOfCurrencyEntity = object : EntityInsertionAdapter<CurrencyEntity>(__db) {
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `currency` (`id`,`name_en`,`name_fa`,`symbol`,`show_precision`,`icon_url`,`color`,`international_price`,`withdraw_fee`,`rial_related_pair`,`crypto_box`) VALUES (?,?,?,?,?,?,?,?,?,?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: CurrencyEntity) {
            statement.bindLong(1, entity.id)
            entity.nameEn?.let { statement.bindString(2, it) } ?: statement.bindNull(2)
            entity.nameFa?.let { statement.bindString(3, it) } ?: statement.bindNull(3)
            statement.bindString(4, entity.symbol)
            statement.bindLong(5, entity.showPrecision.toLong())
            entity.iconUrl?.let { statement.bindString(6, it) } ?: statement.bindNull(6)
            entity.color?.let { statement.bindString(7, it) } ?: statement.bindNull(7)
            entity.internationalPrice?.let { statement.bindString(8, it) } ?: statement.bindNull(8)
            entity.withdrawFee?.let { statement.bindString(9, it) } ?: statement.bindNull(9)
            entity.rialRelatedPair?.let { statement.bindLong(10, it) } ?: statement.bindNull(10)
            // isCryptoBox has three states: null is stored as SQL NULL, true as 1 and false as 0.
            // The converter below reads them back the same way.
            entity.isCryptoBox?.let { statement.bindLong(11, if (it) 1L else 0L) } ?: statement.bindNull(11)
        }
    }

    /**
     * The entity's pairs field goes into the column named id, and currencyId is bound first;
     * getRelatedPairsFlow reads the same two columns back.
     */
    private val __insertionAdapterOfRelatedPairsEntity = object : EntityInsertionAdapter<RelatedPairsEntity>(__db) {
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `currency_related_pairs` (`currencyId`,`id`) VALUES (?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: RelatedPairsEntity) {
            statement.bindLong(1, entity.currencyId)
            entity.pairs?.let { statement.bindString(2, it) } ?: statement.bindNull(2)
        }
    }

    /**
     * The pair adapter is built by pairInsertionAdapter from this database.
     */
    private val __insertionAdapterOfPairItem = pairInsertionAdapter(__db)

    /**
     * PairDao.PAIRS takes no arguments, so the statement is acquired with an argument count of 0.
     */
    override fun getEasyDealPairs(): Flow<List<PairWithCurrencies>> =
        pairsWithCurrenciesFlow(__db, RoomSQLiteQuery.acquire(PairDao.PAIRS, 0))

    /**
     * Passing true to CoroutinesRoom.execute runs the block on Room's transaction executor. If any
     * row fails, endTransaction runs without setTransactionSuccessful and the whole list is rolled
     * back.
     */
    override suspend fun insertEasyDealPairs(pairs: List<PairItem>): Unit =
        CoroutinesRoom.execute(__db, true, Callable {
            __db.beginTransaction()
            try {
                __insertionAdapterOfPairItem.insert(pairs)
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
            }
        })

    /**
     * Same pattern as insertEasyDealPairs. An empty list opens and commits a transaction that
     * writes nothing.
     */
    override suspend fun insertCurrencies(currencies: List<CurrencyEntity>): Unit =
        CoroutinesRoom.execute(__db, true, Callable {
            __db.beginTransaction()
            try {
                __insertionAdapterOfCurrencyEntity.insert(currencies)
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
            }
        })

    /**
     * A single currency goes through the same adapter, so one with an existing key replaces the
     * stored row.
     */
    override suspend fun insertCurrency(currency: CurrencyEntity): Unit =
        CoroutinesRoom.execute(__db, true, Callable {
            __db.beginTransaction()
            try {
                __insertionAdapterOfCurrencyEntity.insert(currency)
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
            }
        })

    /**
     * Each RelatedPairsEntity row is replaced whole when it clashes with a stored key.
     */
    override suspend fun insertRelatedPairs(relatedPairs: List<RelatedPairsEntity>): Unit =
        CoroutinesRoom.execute(__db, true, Callable {
            __db.beginTransaction()
            try {
                __insertionAdapterOfRelatedPairsEntity.insert(relatedPairs)
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
            }
        })

    /**
     * Reads the whole currency table again after each change to it.
     */
    override fun getCurrenciesFlow(languageId: String): Flow<List<CurrencyEntity>> {
        val _statement = RoomSQLiteQuery.acquire("SELECT * FROM currency", 0)
        return CoroutinesRoom.createFlow(__db, false, arrayOf("currency"), object : Callable<List<CurrencyEntity>> {
            override fun call(): List<CurrencyEntity> = readCurrencies(_statement)

            protected fun finalize() {
                _statement.release()
            }
        })
    }

    /**
     * A blocking one-shot read. The statement is released in finally whether reading succeeds or
     * throws.
     */
    override fun getCurrencyEntities(languageId: String): List<CurrencyEntity> {
        val _statement = RoomSQLiteQuery.acquire("SELECT * FROM currency", 0)
        __db.assertNotSuspendingTransaction()
        try {
            return readCurrencies(_statement)
        } finally {
            _statement.release()
        }
    }

    /**
     * Returns the first row with that id. If there is none it throws IllegalStateException, so
     * callers should ask only for stored ids.
     */
    override fun getCurrencyEntity(id: Long, languageId: String): CurrencyEntity {
        val _statement = RoomSQLiteQuery.acquire("SELECT * FROM currency WHERE id = ?", 1)
        _statement.bindLong(1, id)
        __db.assertNotSuspendingTransaction()
        try {
            return readCurrencies(_statement).firstOrNull() ?: throw IllegalStateException(
                "The query result was empty, but expected a single row to return a NON-NULL object of type <com.melnodex.data.local.entities.CurrencyEntity>."
            )
        } finally {
            _statement.release()
        }
    }

    /**
     * Emits the row with that id again each time the currency table changes.
     */
    @Suppress("UNCHECKED_CAST")
    override fun getCurrencyFlow(id: Long, languageId: String): Flow<CurrencyEntity> {
        val _statement = RoomSQLiteQuery.acquire("SELECT * FROM currency WHERE id = ?", 1)
        _statement.bindLong(1, id)
        return CoroutinesRoom.createFlow(__db, false, arrayOf("currency"), object : Callable<CurrencyEntity?> {
            override fun call(): CurrencyEntity? = readCurrencies(_statement).firstOrNull()

            protected fun finalize() {
                _statement.release()
            }
        }) as Flow<CurrencyEntity>
    }

    @Suppress("UNCHECKED_CAST")
    override fun getRelatedPairsFlow(id: Long): Flow<RelatedPairsEntity> {
        val _statement = RoomSQLiteQuery.acquire("SELECT * FROM currency_related_pairs WHERE currencyId = ?", 1)
        _statement.bindLong(1, id)
        return CoroutinesRoom.createFlow(__db, false, arrayOf("currency_related_pairs"), object : Callable<RelatedPairsEntity?> {
            override fun call(): RelatedPairsEntity? {
                val _cursor: Cursor = query(__db, _statement, false, null)
                try {
                    val _cursorIndexOfCurrencyId = getColumnIndexOrThrow(_cursor, "currencyId")
                    val _cursorIndexOfPairs = getColumnIndexOrThrow(_cursor, "id")
                    // moveToFirst maps only the first matching row; the id column is read with an
                    // isNull check because it may hold NULL.
                    return if (_cursor.moveToFirst()) {
                        RelatedPairsEntity(
                            _cursor.getLong(_cursorIndexOfCurrencyId),
                            if (_cursor.isNull(_cursorIndexOfPairs)) null else _cursor.getString(_cursorIndexOfPairs),
                        )
                    } else null
                } finally {
                    // The cursor is closed on every run, while the statement stays alive for the
                    // next one.
                    _cursor.close()
                }
            }

            protected fun finalize() {
                _statement.release()
            }
        }) as Flow<RelatedPairsEntity>
    }

    /**
     * Joins each currency with its network and address data. The flow reads again when any of the
     * three watched tables changes.
     */
    override fun getCurrencyWithNetworkFlow(languageId: String): Flow<List<CurrencyWithNetwork>> {
        // The named :languageId parameter is swapped for a positional placeholder, which is then
        // bound at index 1.
        val _statement = RoomSQLiteQuery.acquire(
            CurrencyDao.CURRENCY_WITH_NETWORK_QUERY.replace(":languageId", "?"), 1
        )
        _statement.bindString(1, languageId)
        return CoroutinesRoom.createFlow(__db, false, arrayOf("currency", "network", "address"), object : Callable<List<CurrencyWithNetwork>> {
            override fun call(): List<CurrencyWithNetwork> {
                val _cursor: Cursor = query(__db, _statement, false, null)
                try {
                    // Column indexes are looked up once before the loop, because they are the same
                    // for every row of one cursor.
                    val _cursorIndexOfAddress = getColumnIndexOrThrow(_cursor, "address")
                    val _cursorIndexOfWithdrawNetwork = getColumnIndexOrThrow(_cursor, "withdrawNetwork")
                    val _cursorIndexOfName = getColumnIndexOrThrow(_cursor, "name")
                    val _result = ArrayList<CurrencyWithNetwork>(_cursor.count)
                    // withdrawNetwork is stored as text and parsed with BigDecimal(String), so a
                    // stored "0.0005" comes back as exactly 0.0005 with no floating-point
                    // rounding.
                    while (_cursor.moveToNext()) {
                        _result.add(
                            CurrencyWithNetwork(
                                __entityCursorConverter_comMelnodexDataLocalEntitiesCurrencyEntity(_cursor),
                                if (_cursor.isNull(_cursorIndexOfAddress)) null else _cursor.getString(_cursorIndexOfAddress),
                                if (_cursor.isNull(_cursorIndexOfWithdrawNetwork)) null else BigDecimal(_cursor.getString(_cursorIndexOfWithdrawNetwork)),
                                if (_cursor.isNull(_cursorIndexOfName)) null else _cursor.getString(_cursorIndexOfName),
                            )
                        )
                    }
                    return _result
                } finally {
                    _cursor.close()
                }
            }

            protected fun finalize() {
                _statement.release()
            }
        })
    }

    /**
     * The shared row reader for every SELECT * FROM currency query. It builds one entity per row
     * and always closes the cursor, even if mapping throws.
     */
    private fun readCurrencies(_statement: RoomSQLiteQuery): List<CurrencyEntity> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
            val _result = ArrayList<CurrencyEntity>(_cursor.count)
            while (_cursor.moveToNext()) {
                _result.add(__entityCursorConverter_comMelnodexDataLocalEntitiesCurrencyEntity(_cursor))
            }
            return _result
        } finally {
            _cursor.close()
        }
    }

    /**
     * Finds columns with getColumnIndex by name rather than by position. That lets it serve both
     * the plain currency query and the joined network query, whose extra columns sit at other
     * positions.
     */
    private fun __entityCursorConverter_comMelnodexDataLocalEntitiesCurrencyEntity(cursor: Cursor): CurrencyEntity {
        val _cursorIndexOfId = getColumnIndex(cursor, "id")
        val _cursorIndexOfNameEn = getColumnIndex(cursor, "name_en")
        val _cursorIndexOfNameFa = getColumnIndex(cursor, "name_fa")
        val _cursorIndexOfSymbol = getColumnIndex(cursor, "symbol")
        val _cursorIndexOfShowPrecision = getColumnIndex(cursor, "show_precision")
        val _cursorIndexOfIconUrl = getColumnIndex(cursor, "icon_url")
        val _cursorIndexOfColor = getColumnIndex(cursor, "color")
        val _cursorIndexOfInternationalPrice = getColumnIndex(cursor, "international_price")
        val _cursorIndexOfWithdrawFee = getColumnIndex(cursor, "withdraw_fee")
        val _cursorIndexOfRialRelatedPair = getColumnIndex(cursor, "rial_related_pair")
        val _cursorIndexOfIsCryptoBox = getColumnIndex(cursor, "crypto_box")
        return CurrencyEntity(
            cursor.getLong(_cursorIndexOfId),
            if (cursor.isNull(_cursorIndexOfNameEn)) null else cursor.getString(_cursorIndexOfNameEn),
            if (cursor.isNull(_cursorIndexOfNameFa)) null else cursor.getString(_cursorIndexOfNameFa),
            cursor.getString(_cursorIndexOfSymbol),
            cursor.getInt(_cursorIndexOfShowPrecision),
            if (cursor.isNull(_cursorIndexOfIconUrl)) null else cursor.getString(_cursorIndexOfIconUrl),
            if (cursor.isNull(_cursorIndexOfColor)) null else cursor.getString(_cursorIndexOfColor),
            if (cursor.isNull(_cursorIndexOfInternationalPrice)) null else cursor.getString(_cursorIndexOfInternationalPrice),
            if (cursor.isNull(_cursorIndexOfWithdrawFee)) null else cursor.getString(_cursorIndexOfWithdrawFee),
            if (cursor.isNull(_cursorIndexOfRialRelatedPair)) null else cursor.getLong(_cursorIndexOfRialRelatedPair),
            if (cursor.isNull(_cursorIndexOfIsCryptoBox)) null else cursor.getInt(_cursorIndexOfIsCryptoBox) != 0,
        )
    }
}
