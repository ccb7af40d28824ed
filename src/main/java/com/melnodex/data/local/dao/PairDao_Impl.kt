/*
 * Reads and writes trading pairs, their currencies, pair risk notices, risk visits and zones in
 * the Room database. Each read is either a one-shot suspend call or a flow that re-runs its query
 * whenever one of the tables it lists changes. Pair rows are mapped by readPairItem, and their
 * currencies are looked up afterwards in a second query by readCurrencies. The pair list readers
 * and the search history DAO both go through readPairsWithCurrencies. Writes go through insertion
 * adapters or shared prepared statements, each inside its own transaction. One-shot calls release
 * their statement in finally, while a flow keeps its statement across re-runs and releases it only
 * when its Callable is finalized.
 */
package com.melnodex.data.local.dao

import android.database.Cursor
import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.room.withTransaction
import androidx.sqlite.db.SupportSQLiteStatement
import com.melnodex.data.local.entities.CurrencyEntity
import com.melnodex.data.local.entities.PairItem
import com.melnodex.data.local.entities.PairOnlyWithCurrencies
import com.melnodex.data.local.entities.PairRiskEntity
import com.melnodex.data.local.entities.PairRiskVisit
import com.melnodex.data.local.entities.PairWithCurrencies
import com.melnodex.data.local.entities.ZoneEntity
import java.math.BigDecimal
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow

/** Room's implementation of [PairDao]. */
class PairDao_Impl(private val __db: RoomDatabase) : PairDao {

    /**
     * Built by pairInsertionAdapter, which binds all sixteen pair columns and stores decimals as
     * plain strings.
     */
    private val __insertionAdapterOfPairItem = pairInsertionAdapter(__db)

    /**
     * A row that conflicts on a key is replaced. The entity's accepted flag is stored in the
     * isSeen column as 1 or 0, and getPairRisk reads it back as isSeen != 0.
     */
    private val __insertionAdapterOfPairRiskEntity = object : EntityInsertionAdapter<PairRiskEntity>(__db) {
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `pair_risk_notification` (`pairId`,`isSeen`,`version`) VALUES (?,?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: PairRiskEntity) {
            statement.bindLong(1, entity.pairId)
            statement.bindLong(2, if (entity.accepted) 1L else 0L)
            statement.bindLong(3, entity.version.toLong())
        }
    }

    /**
     * The visit's parentId is stored in parent_id. A second visit with the same id replaces the
     * first.
     */
    private val __insertionAdapterOfPairRiskVisit = object : EntityInsertionAdapter<PairRiskVisit>(__db) {
        override fun createQuery(): String = "INSERT OR REPLACE INTO `risk_pair_visited` (`id`,`parent_id`) VALUES (?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: PairRiskVisit) {
            statement.bindLong(1, entity.id)
            statement.bindLong(2, entity.parentId)
        }
    }

    /**
     * Nullable titles are bound as SQL NULL. The pairs field is a single string stored as is, and
     * zonesFlow reads it back with getString.
     */
    private val __insertionAdapterOfZoneEntity = object : EntityInsertionAdapter<ZoneEntity>(__db) {
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `zone` (`id`,`show_order`,`top_pair`,`pairs`,`title_fa`,`title_en`) VALUES (?,?,?,?,?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: ZoneEntity) {
            statement.bindLong(1, entity.id)
            statement.bindLong(2, entity.showOrder.toLong())
            statement.bindLong(3, entity.topPair)
            statement.bindString(4, entity.pairs)
            entity.titleFa?.let { statement.bindString(5, it) } ?: statement.bindNull(5)
            entity.titleEn?.let { statement.bindString(6, it) } ?: statement.bindNull(6)
        }
    }

    /**
     * Deletes every search history row whose id is no longer in the pair table. For example, after
     * deleteAllPairs this removes the whole history.
     */
    private val __preparedStmtOfCleanUp = object : SharedSQLiteStatement(__db) {
        override fun createQuery(): String = "DELETE FROM pair_search_history WHERE id NOT IN (SELECT id FROM pair)"
    }

    private val __preparedStmtOfDeleteAllPairs = object : SharedSQLiteStatement(__db) {
        override fun createQuery(): String = "DELETE FROM pair"
    }

    /**
     * The accepted flag binds to the first placeholder and pairId to the second, matching the bind
     * order in updatePairRiskAccepted.
     */
    private val __preparedStmtOfUpdatePairRiskAccepted = object : SharedSQLiteStatement(__db) {
        override fun createQuery(): String = "UPDATE pair_risk_notification SET isSeen = ? WHERE pairId = ?"
    }

    /**
     * Emits the whole PairItem row for pairId, with no mapping. The query is re-read when pair or
     * currency changes.
     */
    override fun getPriceAmountSteps(pairId: Long): Flow<PairItem> =
        pairItemFlow("SELECT * FROM pair WHERE id = ?", pairId) { it }

    /**
     * Re-runs the MOST_VOLUME_PAIRS query on any change to fav_pair, pair or currency.
     */
    override fun getMostVolumePairs(): Flow<List<PairWithCurrencies>> = pairsFlow(PairDao.MOST_VOLUME_PAIRS)

    /**
     * Runs the same query and observes the same tables as getMostVolumePairs.
     */
    override fun getMostVolumePairsLabel(): Flow<List<PairWithCurrencies>> = pairsFlow(PairDao.MOST_VOLUME_PAIRS)

    /**
     * Sorting by last24hchangePercent ascending puts the largest falls first. The list is cut at
     * TOP_COUNT rows.
     */
    override fun getMostNegativePairs(): Flow<List<PairWithCurrencies>> =
        pairsFlow(PairDao.PAIRS + PairDao.STORED_CURRENCIES + " ORDER BY last24hchangePercent ASC LIMIT ${PairDao.TOP_COUNT}")

    /**
     * Sorting in descending order puts the largest rises first, also cut at TOP_COUNT rows.
     */
    override fun getMostPositivePairs(): Flow<List<PairWithCurrencies>> =
        pairsFlow(PairDao.PAIRS + PairDao.STORED_CURRENCIES + " ORDER BY last24hchangePercent DESC LIMIT ${PairDao.TOP_COUNT}")

    /**
     * The bind step is empty because this DELETE has no placeholders.
     */
    override suspend fun cleanUp(): Unit = executeUpdate(__preparedStmtOfCleanUp) { }

    /**
     * Also observes wallet_item, so a change in holdings re-emits the list. The assetTotal column
     * is picked up by readPairsWithCurrencies when the query returns it.
     */
    override fun getAllPairsWithAsset(): Flow<List<PairWithCurrencies>> =
        pairsFlow(PairDao.PAIRS_WITH_ASSET, "wallet_item")

    /**
     * Uses the same zone query and observed table as getZones.
     */
    override fun getRiskPairs(): Flow<List<ZoneEntity>> = zonesFlow()

    @Suppress("UNCHECKED_CAST")
    override fun getPair(pairId: Long): Flow<PairWithCurrencies> {
        val _statement = RoomSQLiteQuery.acquire(PairDao.PAIRS + " WHERE pair.id = ?", 1)
        _statement.bindLong(1, pairId)
        return CoroutinesRoom.createFlow(__db, false, arrayOf("fav_pair", "pair", "currency"), object : Callable<PairWithCurrencies?> {
            override fun call(): PairWithCurrencies? = readPairsWithCurrencies(__db, _statement).firstOrNull()

            protected fun finalize() {
                _statement.release()
            }
        }) as Flow<PairWithCurrencies>
    }

    /**
     * Writes the whole row with insert-or-replace, so an existing pair with the same id is
     * overwritten.
     */
    override suspend fun updatePair(pair: PairItem): Unit = CoroutinesRoom.execute(__db, true, Callable {
        __db.beginTransaction()
        try {
            __insertionAdapterOfPairItem.insert(pair)
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    })

    /**
     * Emits null while no visit row exists for pairId, and re-emits on any change to
     * risk_pair_visited.
     */
    override fun getVisitedRiskPair(pairId: Long): Flow<PairRiskVisit?> {
        val _statement = RoomSQLiteQuery.acquire("SELECT * FROM risk_pair_visited WHERE id = ?", 1)
        _statement.bindLong(1, pairId)
        return CoroutinesRoom.createFlow(__db, false, arrayOf("risk_pair_visited"), object : Callable<PairRiskVisit?> {
            override fun call(): PairRiskVisit? {
                val _cursor: Cursor = query(__db, _statement, false, null)
                try {
                    return if (_cursor.moveToFirst()) PairRiskVisit(
                        _cursor.getLong(getColumnIndexOrThrow(_cursor, "id")),
                        _cursor.getLong(getColumnIndexOrThrow(_cursor, "parent_id")),
                    ) else null
                } finally {
                    _cursor.close()
                }
            }

            protected fun finalize() {
                _statement.release()
            }
        })
    }

    override suspend fun replacePairs(pairs: List<PairItem>) {
        // Runs the interface's own replacePairs inside withTransaction. Its database calls on __db
        // then commit together or roll back together.
        __db.withTransaction { super.replacePairs(pairs) }
    }

    /**
     * The bind step is empty because this DELETE has no placeholders.
     */
    override suspend fun deleteAllPairs(): Unit = executeUpdate(__preparedStmtOfDeleteAllPairs) { }

    /**
     * The whole list is written in one transaction, so an exception on any row rolls back every
     * row of the call.
     */
    override suspend fun upsertPairs(pairs: List<PairItem>): Unit = CoroutinesRoom.execute(__db, true, Callable {
        __db.beginTransaction()
        try {
            __insertionAdapterOfPairItem.insert(pairs)
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    })

    override suspend fun updatePairRiskAccepted(pairId: Long, accepted: Boolean): Unit =
        executeUpdate(__preparedStmtOfUpdatePairRiskAccepted) {
            // Binds the Boolean as 1 or 0 into isSeen, and pairId into the WHERE clause.
            it.bindLong(1, if (accepted) 1L else 0L)
            it.bindLong(2, pairId)
        }

    /**
     * Returns 0 if the cursor has no first row. The statement is released in finally, together
     * with the cursor.
     */
    override suspend fun getPairCount(): Int {
        val _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM pair", 0)
        return CoroutinesRoom.execute(__db, false, Callable {
            val _cursor: Cursor = query(__db, _statement, false, null)
            try {
                if (_cursor.moveToFirst()) _cursor.getInt(0) else 0
            } finally {
                _cursor.close()
                _statement.release()
            }
        })
    }

    override suspend fun getPairsByIds(ids: List<Long>): List<PairWithCurrencies> {
        // Builds one placeholder per id. For example, ids [5, 9] give "IN (?,?)", with 5 bound at
        // index 1 and 9 at index 2.
        val _sql = PairDao.PAIRS + PairDao.STORED_CURRENCIES + " AND pair.id IN (" + ids.joinToString(",") { "?" } + ")"
        val _statement = RoomSQLiteQuery.acquire(_sql, ids.size)
        ids.forEachIndexed { index, id -> _statement.bindLong(index + 1, id) }
        return CoroutinesRoom.execute(__db, false, Callable {
            try {
                readPairsWithCurrencies(__db, _statement)
            } finally {
                _statement.release()
            }
        })
    }

    /**
     * Returns null when no notice row exists for pairId. The isSeen integer becomes the Boolean
     * field.
     */
    override suspend fun getPairRisk(pairId: Long): PairRiskEntity? {
        val _statement = RoomSQLiteQuery.acquire("SELECT * FROM pair_risk_notification WHERE pairId = ?", 1)
        _statement.bindLong(1, pairId)
        return CoroutinesRoom.execute(__db, false, Callable {
            val _cursor: Cursor = query(__db, _statement, false, null)
            try {
                if (_cursor.moveToFirst()) PairRiskEntity(
                    _cursor.getLong(getColumnIndexOrThrow(_cursor, "pairId")),
                    _cursor.getInt(getColumnIndexOrThrow(_cursor, "isSeen")) != 0,
                    _cursor.getInt(getColumnIndexOrThrow(_cursor, "version")),
                ) else null
            } finally {
                _cursor.close()
                _statement.release()
            }
        })
    }

    /**
     * Insert-or-replace inside its own transaction, so a second notice for the same key overwrites
     * the first.
     */
    override suspend fun insertPairRisk(risk: PairRiskEntity): Unit = CoroutinesRoom.execute(__db, true, Callable {
        __db.beginTransaction()
        try {
            __insertionAdapterOfPairRiskEntity.insert(risk)
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    })

    /**
     * Insert-or-replace inside its own transaction.
     */
    override suspend fun insertVisitedRiskPair(visit: PairRiskVisit): Unit = CoroutinesRoom.execute(__db, true, Callable {
        __db.beginTransaction()
        try {
            __insertionAdapterOfPairRiskVisit.insert(visit)
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    })

    /**
     * One-shot form of getPair's query. It returns null when no row matches and releases the
     * statement right after the read.
     */
    override suspend fun findPair(pairId: Long): PairWithCurrencies? {
        val _statement = RoomSQLiteQuery.acquire(PairDao.PAIRS + " WHERE pair.id = ?", 1)
        _statement.bindLong(1, pairId)
        return CoroutinesRoom.execute(__db, false, Callable {
            try {
                readPairsWithCurrencies(__db, _statement).firstOrNull()
            } finally {
                _statement.release()
            }
        })
    }

    /**
     * Runs PAIRS with no extra filter and re-emits on changes to fav_pair, pair or currency.
     */
    override fun getAllPairs(): Flow<List<PairWithCurrencies>> = pairsFlow(PairDao.PAIRS)

    /**
     * After the pair row is read, its base and quote currencies are fetched in a second query
     * inside the same Callable. A currency that is not stored gives a null field.
     */
    override fun getPairOnly(pairId: Long): Flow<PairOnlyWithCurrencies> =
        pairItemFlow("SELECT * FROM pair WHERE id = ?", pairId) { pair ->
            val currencies = readCurrencies(__db, setOf(pair.baseCurrencyId, pair.quoteCurrencyId))
            PairOnlyWithCurrencies(pair, currencies[pair.baseCurrencyId], currencies[pair.quoteCurrencyId])
        }

    override fun getZones(): Flow<List<ZoneEntity>> = zonesFlow()

    /**
     * Insert-or-replace of one zone inside its own transaction.
     */
    override suspend fun insertZone(zone: ZoneEntity): Unit = CoroutinesRoom.execute(__db, true, Callable {
        __db.beginTransaction()
        try {
            __insertionAdapterOfZoneEntity.insert(zone)
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    })

    /**
     * Only for queries without parameters, since the statement is acquired with 0 arguments. The
     * extraTables are added to the observed tables.
     */
    private fun pairsFlow(sql: String, vararg extraTables: String): Flow<List<PairWithCurrencies>> =
        pairsWithCurrenciesFlow(__db, RoomSQLiteQuery.acquire(sql, 0), *extraTables)

    @Suppress("UNCHECKED_CAST")
    private fun <T> pairItemFlow(sql: String, pairId: Long, map: (PairItem) -> T): Flow<T> {
        val _statement = RoomSQLiteQuery.acquire(sql, 1)
        _statement.bindLong(1, pairId)
        return CoroutinesRoom.createFlow(__db, false, arrayOf("pair", "currency"), object : Callable<T?> {
            override fun call(): T? {
                val _cursor: Cursor = query(__db, _statement, false, null)
                val pair = try {
                    if (_cursor.moveToFirst()) readPairItem(_cursor) else null
                } finally {
                    _cursor.close()
                }
                return pair?.let(map)
            }

            protected fun finalize() {
                _statement.release()
            }
        }) as Flow<T>
    }

    /**
     * Observes only the zone table. Column indexes are looked up by name on each row. A null title
     * column becomes a null title.
     */
    private fun zonesFlow(): Flow<List<ZoneEntity>> {
        val _statement = RoomSQLiteQuery.acquire(PairDao.ZONES, 0)
        return CoroutinesRoom.createFlow(__db, false, arrayOf("zone"), object : Callable<List<ZoneEntity>> {
            override fun call(): List<ZoneEntity> {
                val _cursor: Cursor = query(__db, _statement, false, null)
                try {
                    // The cursor's row count sizes the list, so it is not resized while the rows
                    // are added.
                    val _result = ArrayList<ZoneEntity>(_cursor.count)
                    while (_cursor.moveToNext()) {
                        val _titleFa = getColumnIndexOrThrow(_cursor, "title_fa")
                        val _titleEn = getColumnIndexOrThrow(_cursor, "title_en")
                        _result.add(
                            ZoneEntity(
                                _cursor.getLong(getColumnIndexOrThrow(_cursor, "id")),
                                _cursor.getInt(getColumnIndexOrThrow(_cursor, "show_order")),
                                _cursor.getLong(getColumnIndexOrThrow(_cursor, "top_pair")),
                                _cursor.getString(getColumnIndexOrThrow(_cursor, "pairs")),
                                if (_cursor.isNull(_titleFa)) null else _cursor.getString(_titleFa),
                                if (_cursor.isNull(_titleEn)) null else _cursor.getString(_titleEn),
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
     * Parameters are bound before the transaction starts. The acquired statement is handed back in
     * the outer finally even when the update or the transaction throws. The next acquire can then
     * reuse the shared compiled statement.
     */
    private suspend fun executeUpdate(statement: SharedSQLiteStatement, bind: (SupportSQLiteStatement) -> Unit): Unit =
        CoroutinesRoom.execute(__db, true, Callable {
            val _stmt = statement.acquire()
            bind(_stmt)
            try {
                __db.beginTransaction()
                try {
                    _stmt.executeUpdateDelete()
                    __db.setTransactionSuccessful()
                } finally {
                    __db.endTransaction()
                }
            } finally {
                statement.release(_stmt)
            }
        })
}

/** The insert-or-replace of a [PairItem] row, shared by the DAOs that write pairs. */
internal fun pairInsertionAdapter(db: RoomDatabase) = object : EntityInsertionAdapter<PairItem>(db) {
    // The sixteen placeholders follow the column order that bind fills, index 1 to 16.
    override fun createQuery(): String =
        "INSERT OR REPLACE INTO `pair` (`id`,`baseId`,`quoteId`,`buy`,`sell`,`internationalSymbol`,`pricePrecision`,`last24hopen`,`last24hclose`,`last24hhigh`,`last24hlow`,`last24hbaseVolume`,`last24hquoteVolume`,`last24hchangePercent`,`priceStep`,`amountStep`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

    override fun bind(statement: SupportSQLiteStatement, entity: PairItem) {
        // toPlainString writes no exponent. For example, BigDecimal("1E-8") is stored as
        // "0.00000001", which readPairItem parses back with BigDecimal(String) to an equal value.
        fun decimal(index: Int, value: BigDecimal?) =
            value?.let { statement.bindString(index, it.toPlainString()) } ?: statement.bindNull(index)
        statement.bindLong(1, entity.id)
        statement.bindLong(2, entity.baseCurrencyId)
        statement.bindLong(3, entity.quoteCurrencyId)
        decimal(4, entity.buy)
        decimal(5, entity.sell)
        entity.internationalSymbol?.let { statement.bindString(6, it) } ?: statement.bindNull(6)
        entity.pricePrecision?.let { statement.bindLong(7, it.toLong()) } ?: statement.bindNull(7)
        decimal(8, entity.open)
        decimal(9, entity.close)
        decimal(10, entity.high)
        decimal(11, entity.low)
        decimal(12, entity.baseVolume)
        decimal(13, entity.quoteVolume)
        // The change percent is the only decimal bound as a double. readPairItem reads it back
        // with getFloat.
        entity.changePercent?.let { statement.bindDouble(14, it.toDouble()) } ?: statement.bindNull(14)
        decimal(15, entity.priceStep)
        decimal(16, entity.amountStep)
    }
}

/** The rows of [statement] as pairs with their currencies (the relation read in a second query, as Room does). */
internal fun readPairsWithCurrencies(db: RoomDatabase, statement: RoomSQLiteQuery): List<PairWithCurrencies> {
    // All rows are collected and the cursor is closed first. Then one currency query covers every
    // distinct id. For example, pairs with base and quote ids (1,2), (3,2) and (1,4) give the set
    // {1,2,3,4} and a single query with four placeholders.
    val _cursor: Cursor = query(db, statement, false, null)
    val rows = ArrayList<Triple<PairItem, Boolean, BigDecimal?>>(_cursor.count)
    try {
        // getColumnIndex returns -1 when the query lacks the column. isFavorite then becomes false
        // and assetTotal null. The search history query is an example: it selects 0 AS isFavorite
        // and no assetTotal.
        val _cursorIndexOfIsFavorite = getColumnIndex(_cursor, "isFavorite")
        val _cursorIndexOfAssetTotal = getColumnIndex(_cursor, "assetTotal")
        while (_cursor.moveToNext()) {
            rows.add(
                Triple(
                    readPairItem(_cursor),
                    _cursorIndexOfIsFavorite != -1 && _cursor.getInt(_cursorIndexOfIsFavorite) != 0,
                    if (_cursorIndexOfAssetTotal == -1 || _cursor.isNull(_cursorIndexOfAssetTotal)) null
                    else BigDecimal(_cursor.getString(_cursorIndexOfAssetTotal)),
                )
            )
        }
    } finally {
        _cursor.close()
    }
    // The set drops repeated ids, so a currency shared by many pairs is looked up once.
    val currencies = readCurrencies(db, rows.flatMap { listOf(it.first.baseCurrencyId, it.first.quoteCurrencyId) }.toSet())
    return rows.map { (pair, isFavorite, assetTotal) ->
        PairWithCurrencies(pair, currencies[pair.baseCurrencyId], currencies[pair.quoteCurrencyId], isFavorite, assetTotal)
    }
}

/** A flow of [readPairsWithCurrencies] of [statement], again on every change of the tables read. */
internal fun pairsWithCurrenciesFlow(db: RoomDatabase, statement: RoomSQLiteQuery, vararg extraTables: String): Flow<List<PairWithCurrencies>> =
    CoroutinesRoom.createFlow(db, false, arrayOf("fav_pair", "pair", "currency", *extraTables), object : Callable<List<PairWithCurrencies>> {
        // The caller binds the statement beforehand. Each change to fav_pair, pair, currency or an
        // extra table re-runs the query, and the statement is released only when this Callable is
        // finalized.
        override fun call(): List<PairWithCurrencies> = readPairsWithCurrencies(db, statement)

        protected fun finalize() {
            statement.release()
        }
    })

internal fun readPairItem(cursor: Cursor): PairItem {
    // Looks up each column by name, so the mapping works for SELECT * as well as for joins that
    // select pair.*. buy, sell, priceStep and amountStep must be non-null in the row, or !!
    // throws.
    fun decimal(name: String): BigDecimal? = getColumnIndexOrThrow(cursor, name).let {
        if (cursor.isNull(it)) null else BigDecimal(cursor.getString(it))
    }
    val _cursorIndexOfInternationalSymbol = getColumnIndexOrThrow(cursor, "internationalSymbol")
    val _cursorIndexOfPricePrecision = getColumnIndexOrThrow(cursor, "pricePrecision")
    // Read with getFloat, matching the double that pairInsertionAdapter binds for changePercent.
    val _cursorIndexOfChangePercent = getColumnIndexOrThrow(cursor, "last24hchangePercent")
    return PairItem(
        cursor.getLong(getColumnIndexOrThrow(cursor, "id")),
        cursor.getLong(getColumnIndexOrThrow(cursor, "baseId")),
        cursor.getLong(getColumnIndexOrThrow(cursor, "quoteId")),
        decimal("buy")!!,
        decimal("sell")!!,
        if (cursor.isNull(_cursorIndexOfInternationalSymbol)) null else cursor.getString(_cursorIndexOfInternationalSymbol),
        if (cursor.isNull(_cursorIndexOfPricePrecision)) null else cursor.getInt(_cursorIndexOfPricePrecision),
        decimal("last24hopen"),
        decimal("last24hclose"),
        decimal("last24hhigh"),
        decimal("last24hlow"),
        decimal("last24hbaseVolume"),
        decimal("last24hquoteVolume"),
        if (cursor.isNull(_cursorIndexOfChangePercent)) null else cursor.getFloat(_cursorIndexOfChangePercent),
        decimal("priceStep")!!,
        decimal("amountStep")!!,
    )
}

/** The stored currencies among [ids], by id. */
internal fun readCurrencies(db: RoomDatabase, ids: Set<Long>): Map<Long, CurrencyEntity> {
    // An empty set returns before any statement is acquired, for example when a pair query matched
    // no rows.
    if (ids.isEmpty()) return emptyMap()
    // One placeholder per id, bound in the set's iteration order starting at index 1.
    val _statement = RoomSQLiteQuery.acquire("SELECT * FROM currency WHERE id IN (" + ids.joinToString(",") { "?" } + ")", ids.size)
    ids.forEachIndexed { index, id -> _statement.bindLong(index + 1, id) }
    val _cursor: Cursor = query(db, _statement, false, null)
    try {
        // Turns a SQL NULL into a null String. symbol is the only text column that must be
        // non-null.
        fun text(name: String): String? = getColumnIndexOrThrow(_cursor, name).let { if (_cursor.isNull(it)) null else _cursor.getString(it) }
        val _result = HashMap<Long, CurrencyEntity>()
        while (_cursor.moveToNext()) {
            val _rialRelatedPair = getColumnIndexOrThrow(_cursor, "rial_related_pair")
            val _cryptoBox = getColumnIndexOrThrow(_cursor, "crypto_box")
            val currency = CurrencyEntity(
                _cursor.getLong(getColumnIndexOrThrow(_cursor, "id")),
                text("name_en"),
                text("name_fa"),
                text("symbol")!!,
                _cursor.getInt(getColumnIndexOrThrow(_cursor, "show_precision")),
                text("icon_url"),
                text("color"),
                text("international_price"),
                text("withdraw_fee"),
                if (_cursor.isNull(_rialRelatedPair)) null else _cursor.getLong(_rialRelatedPair),
                if (_cursor.isNull(_cryptoBox)) null else _cursor.getInt(_cryptoBox) != 0,
            )
            // Rows are keyed by id. Ids with no stored row are absent, so callers' lookups such as
            // currencies[pair.baseCurrencyId] give null.
            _result[currency.id] = currency
        }
        return _result
    } finally {
        _cursor.close()
        _statement.release()
    }
}
