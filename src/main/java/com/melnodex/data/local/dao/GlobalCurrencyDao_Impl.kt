/*
 * Caches global currency data in four tables: list rows, detail rows, change percents and OHLC
 * rows. It serves them as flows, paging sources and a combined detail bundle. Writes go through
 * per-table insertion adapters inside withTransaction, so a list refresh or a full detail save
 * lands all at once. Adapters bind by position in each INSERT column order, and readCurrencies
 * reads by the names in COLUMNS in that same order, so the bind code, COLUMNS and the constructor
 * order must stay aligned. Flows re-query whenever a table they list changes, and the detail
 * bundle also watches like_dislike, favorite and price_alert.
 */
package com.melnodex.data.local.dao

import android.database.Cursor
import androidx.paging.PagingSource
import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.room.withTransaction
import androidx.sqlite.db.SimpleSQLiteQuery
import androidx.sqlite.db.SupportSQLiteStatement
import com.melnodex.data.local.entities.GlobalCurrencyDetailBundle
import com.melnodex.data.local.entities.GlobalCurrencyEntity
import com.melnodex.data.local.entities.GlobalCurrencyInfo
import com.melnodex.data.local.entities.GlobalCurrencyOhlc
import com.melnodex.data.local.entities.GlobalCurrencyRate
import com.melnodex.data.local.entities.GlobalCurrencySite
import com.melnodex.data.local.entities.GlobalPriceRange
import java.math.BigDecimal
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow

/** Room's implementation of [GlobalCurrencyDao]. */
class GlobalCurrencyDao_Impl(private val __db: RoomDatabase) : GlobalCurrencyDao {

    /**
     * Entity fields bind by position to the column list above, not by matching names; nullable
     * fields bind SQL NULL, and Float changes widen to double.
     */
    private val __insertionAdapterOfGlobalCurrencyEntity = object : EntityInsertionAdapter<GlobalCurrencyEntity>(__db) {
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `global_currency_list_part` (`id`,`rank`,`btc_price`,`pair_id`,`currency_id`,`usd_price`,`en_name`,`fa_name`,`symbol`,`icon`,`daily_trading_volume`,`daily_trading_volume_value`,`daily_change_percent`,`weekly_change_percent`,`monthly_change_percent`,`yearly_change_percent`,`circulation_supply`,`circulation_supply_value`,`total_supply`,`market_cap`,`market_cap_value`,`likes_count`,`dislikes_count`,`views_count`,`comments_count`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: GlobalCurrencyEntity) {
            statement.bindLong(1, entity.id)
            entity.marketCapRank?.let { statement.bindLong(2, it.toLong()) } ?: statement.bindNull(2)
            statement.bindDouble(3, entity.priceUsd)
            entity.rank?.let { statement.bindLong(4, it) } ?: statement.bindNull(4)
            entity.athDate?.let { statement.bindLong(5, it) } ?: statement.bindNull(5)
            statement.bindDouble(6, entity.priceIrr)
            statement.bindString(7, entity.nameEn)
            statement.bindString(8, entity.nameFa)
            statement.bindString(9, entity.symbol)
            statement.bindString(10, entity.logo)
            statement.bindString(11, entity.description)
            statement.bindDouble(12, entity.circulationSupply)
            statement.bindDouble(13, entity.dailyChange.toDouble())
            statement.bindDouble(14, entity.weeklyChange.toDouble())
            statement.bindDouble(15, entity.monthlyChange.toDouble())
            statement.bindDouble(16, entity.yearlyChange.toDouble())
            statement.bindString(17, entity.repoUrl)
            statement.bindDouble(18, entity.maxSupply)
            statement.bindString(19, entity.shortName)
            statement.bindString(20, entity.tags)
            statement.bindDouble(21, entity.percent24hChange)
            statement.bindLong(22, entity.views.toLong())
            statement.bindLong(23, entity.commentCount.toLong())
            statement.bindLong(24, entity.createdAt.toLong())
            statement.bindLong(25, entity.likes.toLong())
        }
    }

    /**
     * One row per period for a parent currency; change widens from Float to double here and is
     * read back with getFloat.
     */
    private val __insertionAdapterOfGlobalCurrencyRate = object : EntityInsertionAdapter<GlobalCurrencyRate>(__db) {
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `global_currency_change_percent` (`id`,`parent_id`,`title_en`,`title_fa`,`value`) VALUES (?,?,?,?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: GlobalCurrencyRate) {
            statement.bindLong(1, entity.id)
            statement.bindLong(2, entity.parentId)
            statement.bindString(3, entity.period)
            statement.bindString(4, entity.periodFa)
            statement.bindDouble(5, entity.change.toDouble())
        }
    }

    /**
     * Prices are stored as text, not doubles, so BigDecimal values keep their exact digits.
     * toPlainString avoids exponent form, e.g. 1E-8 is stored as 0.00000001, which readDetail
     * parses back with BigDecimal.
     */
    private val __insertionAdapterOfGlobalCurrencyOhlc = object : EntityInsertionAdapter<GlobalCurrencyOhlc>(__db) {
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `global_currency_ohlc` (`id`,`parent_id`,`open`,`high`,`low`,`close`,`volume`,`market_cap`,`title_en`,`title_fa`) VALUES (?,?,?,?,?,?,?,?,?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: GlobalCurrencyOhlc) {
            statement.bindLong(1, entity.id)
            statement.bindLong(2, entity.parentId)
            statement.bindString(3, entity.open.toPlainString())
            statement.bindString(4, entity.high.toPlainString())
            statement.bindString(5, entity.low.toPlainString())
            statement.bindString(6, entity.close.toPlainString())
            statement.bindString(7, entity.date)
            statement.bindString(8, entity.name)
            statement.bindString(9, entity.symbol)
            statement.bindString(10, entity.type)
        }
    }

    /**
     * Writes the detail row keyed by parentId. The nine price range values bind to positions 9 to
     * 17 in order, open at 9 and change at 17. A null range or null value binds SQL NULL, and
     * readInfos reads them back from zero-based columns 8 to 16.
     */
    private val __insertionAdapterOfGlobalCurrencyInfo = object : EntityInsertionAdapter<GlobalCurrencyInfo>(__db) {
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `global_currency_detail_part` (`id`,`market_dominance`,`total_volume`,`web_view_url`,`pair_id`,`views_count`,`description_fa`,`description_en`,`melnodex_open`,`melnodex_close`,`melnodex_buy`,`melnodex_sell`,`melnodex_high`,`melnodex_low`,`melnodex_quote_volume`,`melnodex_base_volume`,`melnodex_change_percent`,`has_news`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: GlobalCurrencyInfo) {
            statement.bindLong(1, entity.parentId)
            entity.circulatingSupply?.let { statement.bindString(2, it) } ?: statement.bindNull(2)
            statement.bindString(3, entity.totalVolume.toPlainString())
            entity.chartUrl?.let { statement.bindString(4, it) } ?: statement.bindNull(4)
            entity.rank?.let { statement.bindLong(5, it) } ?: statement.bindNull(5)
            statement.bindLong(6, entity.createdAt.toLong())
            entity.site?.fa?.let { statement.bindString(7, it) } ?: statement.bindNull(7)
            entity.site?.en?.let { statement.bindString(8, it) } ?: statement.bindNull(8)
            val range = entity.priceRange
            listOf(range?.open, range?.close, range?.ratio, range?.max, range?.high, range?.low, range?.average, range?.volume, range?.change)
                .forEachIndexed { i, value -> value?.let { statement.bindDouble(9 + i, it) } ?: statement.bindNull(9 + i) }
            // hasNews is written as 1 or 0 at position 18, which is zero-based column 17 when
            // readInfos reads it.
            statement.bindLong(18, if (entity.hasNews) 1L else 0L)
        }
    }

    /**
     * The query is bound once and reused on every re-run; it emits null when no row has this id.
     * The statement must live as long as the flow, so it is released only from finalize, when the
     * Callable is garbage collected.
     */
    override fun getCurrencyFlow(id: Long): Flow<GlobalCurrencyEntity?> {
        val _statement = RoomSQLiteQuery.acquire("SELECT * FROM global_currency_list_part WHERE id = ?", 1)
        _statement.bindLong(1, id)
        return CoroutinesRoom.createFlow(__db, false, arrayOf("global_currency_list_part"), object : Callable<GlobalCurrencyEntity?> {
            override fun call(): GlobalCurrencyEntity? = query(__db, _statement, false, null).use { readCurrencies(it).firstOrNull() }

            protected fun finalize() {
                _statement.release()
            }
        })
    }

    /**
     * No arguments: the whole list table ordered by GlobalCurrencyDao.BY_RANK, mapped through
     * readCurrencies.
     */
    override fun getCurrenciesPagingSource(): PagingSource<Int, GlobalCurrencyEntity> =
        QueryPagingSource(
            __db, SimpleSQLiteQuery("SELECT * FROM global_currency_list_part ORDER BY ${GlobalCurrencyDao.BY_RANK}"),
            arrayOf("global_currency_list_part"), ::readCurrencies,
        )

    /**
     * Emits the whole ordered table again each time global_currency_list_part changes; an empty
     * table gives an empty list, not null.
     */
    override fun getAllCurrenciesFlow(): Flow<List<GlobalCurrencyEntity>> {
        val _statement = RoomSQLiteQuery.acquire("SELECT * FROM global_currency_list_part ORDER BY ${GlobalCurrencyDao.BY_RANK}", 0)
        return CoroutinesRoom.createFlow(__db, false, arrayOf("global_currency_list_part"), object : Callable<List<GlobalCurrencyEntity>> {
            override fun call(): List<GlobalCurrencyEntity> = query(__db, _statement, false, null).use { readCurrencies(it) }

            protected fun finalize() {
                _statement.release()
            }
        })
    }

    override fun getFilteredCurrenciesPagingSource(
        sortByRank: Boolean,
        sortByPrice: Boolean,
        sortByDailyVolume: Boolean,
        sortByDailyChangePercentage: Boolean,
        sortByWeeklyChangePercentage: Boolean,
        sortByMonthlyChangePercentage: Boolean,
        sortByYearlyChangePercentage: Boolean,
        sortByVolume24h: Boolean,
        sortByCirculationSupply: Boolean,
        sortByMarketCap: Boolean,
        sortByEnName: Boolean,
        sortByFaName: Boolean,
        sortByViewsCount: Boolean,
        sortByCommentsCount: Boolean,
        sortByLikesCount: Boolean,
        sortByDislikesCount: Boolean,
        desc: Boolean,
        fetchTopCount: Int,
        loadFavorites: Boolean,
        searchQuery: String?
    ): PagingSource<Int, GlobalCurrencyEntity> {
        // The insertion order of this map fixes the placeholder numbers: the first key is ?1, so
        // desc is ?17, fetchTopCount ?18, loadFavorites ?19 and searchQuery ?20. Reordering or
        // inserting keys changes which value each placeholder receives.
        val args = linkedMapOf<String, Any?>(
            "sortByRank" to sortByRank, "sortByPrice" to sortByPrice, "sortByDailyVolume" to sortByDailyVolume,
            "sortByDailyChangePercentage" to sortByDailyChangePercentage,
            "sortByWeeklyChangePercentage" to sortByWeeklyChangePercentage,
            "sortByMonthlyChangePercentage" to sortByMonthlyChangePercentage,
            "sortByYearlyChangePercentage" to sortByYearlyChangePercentage, "sortByVolume24h" to sortByVolume24h,
            "sortByCirculationSupply" to sortByCirculationSupply, "sortByMarketCap" to sortByMarketCap,
            "sortByEnName" to sortByEnName, "sortByFaName" to sortByFaName, "sortByViewsCount" to sortByViewsCount,
            "sortByCommentsCount" to sortByCommentsCount, "sortByLikesCount" to sortByLikesCount,
            "sortByDislikesCount" to sortByDislikesCount, "desc" to desc, "fetchTopCount" to fetchTopCount,
            "loadFavorites" to loadFavorites, "searchQuery" to searchQuery,
        )
        // Every :name in the SQL must be a key here; an unknown name gives indexOf -1, and the
        // placeholder becomes ?0.
        val names = args.keys.toList()
        // Each :name becomes ?N, so a name used twice binds the same value.
        val sql = FILTERED_SQL.replace(Regex(":(\\w+)")) { "?" + (names.indexOf(it.groupValues[1]) + 1) }
        // Values bind positionally, so ?N takes args[N-1]: Booleans go in as 1 or 0 and a null
        // searchQuery as NULL. favorite is listed with the list table because the favourites
        // filter reads it.
        return QueryPagingSource(
            __db, SimpleSQLiteQuery(sql, args.values.toTypedArray()), arrayOf("global_currency_list_part", "favorite"), ::readCurrencies,
        )
    }

    /**
     * The transaction flag is true, so the seven reads in readDetail see one consistent state. A
     * change to any listed table recomputes the whole bundle.
     */
    override fun getCurrencyDetailFlow(id: Long): Flow<GlobalCurrencyDetailBundle?> =
        CoroutinesRoom.createFlow(
            __db, true,
            arrayOf("global_currency_list_part", "global_currency_detail_part", "global_currency_change_percent", "global_currency_ohlc", "like_dislike", "favorite", "price_alert"),
            Callable { readDetail(id) },
        )

    /**
     * Currencies and rates commit together, and a failure in either rolls both back. Existing rows
     * with the same keys are replaced; rows absent from the new lists stay.
     */
    override suspend fun insertGlobalCurrenciesListAll(currencies: List<GlobalCurrencyEntity>, rates: List<GlobalCurrencyRate>) =
        __db.withTransaction {
            __insertionAdapterOfGlobalCurrencyEntity.insert(currencies)
            __insertionAdapterOfGlobalCurrencyRate.insert(rates)
        }

    /**
     * Saves the four parts of one currency in one transaction, so observers of the detail flow see
     * none or all of them.
     */
    override suspend fun insertGlobalCurrencyCompletely(
        info: GlobalCurrencyInfo,
        item: GlobalCurrencyEntity,
        rates: List<GlobalCurrencyRate>,
        ohlc: List<GlobalCurrencyOhlc>,
    ) = __db.withTransaction {
        __insertionAdapterOfGlobalCurrencyInfo.insert(info)
        __insertionAdapterOfGlobalCurrencyEntity.insert(item)
        __insertionAdapterOfGlobalCurrencyRate.insert(rates)
        __insertionAdapterOfGlobalCurrencyOhlc.insert(ohlc)
    }

    /**
     * Empties the four cache tables in one transaction; like_dislike, favorite and price_alert
     * rows are left as they are.
     */
    override suspend fun clearAll() = __db.withTransaction {
        for (table in listOf("global_currency_list_part", "global_currency_detail_part", "global_currency_change_percent", "global_currency_ohlc")) {
            // use closes each compiled statement after it runs, even if the delete throws.
            __db.compileStatement("DELETE FROM $table").use { it.executeUpdateDelete() }
        }
    }

    /**
     * Returns null when either the list row or the detail row for id is missing, so a currency
     * saved only by the list refresh yields no bundle until its detail is saved. Rates and OHLC
     * may be empty lists. Like, dislike and favourite stay null when no row exists, which differs
     * from a stored false.
     */
    private fun readDetail(id: Long): GlobalCurrencyDetailBundle? {
        val item = rows("SELECT * FROM global_currency_list_part WHERE id = ?", id) { readCurrencies(it) }.firstOrNull() ?: return null
        val info = rows("SELECT * FROM global_currency_detail_part WHERE id = ?", id) { readInfos(it) }.firstOrNull() ?: return null
        val rates = rows("SELECT * FROM global_currency_change_percent WHERE parent_id = ?", id) { c ->
            generateSequence { if (c.moveToNext()) c else null }.map {
                // Reads by column position, so this relies on the table order id, parent_id,
                // title_en, title_fa, value.
                GlobalCurrencyRate(it.getLong(0), it.getLong(1), it.getString(2), it.getString(3), it.getFloat(4))
            }.toList()
        }
        val ohlc = rows("SELECT * FROM global_currency_ohlc WHERE parent_id = ?", id) { c ->
            generateSequence { if (c.moveToNext()) c else null }.map {
                // Columns 2 to 5 are parsed with BigDecimal; text that is not a number there
                // throws NumberFormatException and fails the whole bundle.
                GlobalCurrencyOhlc(
                    it.getLong(0), it.getLong(1), BigDecimal(it.getString(2)), BigDecimal(it.getString(3)),
                    BigDecimal(it.getString(4)), BigDecimal(it.getString(5)), it.getString(6), it.getString(7),
                    it.getString(8), it.getString(9),
                )
            }.toList()
        }
        val likeDislike = rows("SELECT is_liked, is_disliked FROM like_dislike WHERE type = 'global' AND id = ?", id) { c ->
            if (c.moveToFirst()) (c.getInt(0) != 0) to (c.getInt(1) != 0) else null
        }
        val isFavorite = rows("SELECT is_favored FROM favorite WHERE type = 'global' AND id = ?", id) { c ->
            if (c.moveToFirst()) c.getInt(0) != 0 else null
        }
        // Matches base_id against item.athDate, or -1 when that is null. COUNT(*) always yields
        // one row, so an empty table gives 0.
        val alertsCount = rows("SELECT COUNT(*) FROM price_alert WHERE base_id = ?", item.athDate ?: -1L) { c ->
            if (c.moveToFirst()) c.getInt(0) else 0
        }
        return GlobalCurrencyDetailBundle(item, info, rates, ohlc, likeDislike?.first, likeDislike?.second, isFavorite, alertsCount)
    }

    /**
     * Binds the single Long argument, hands the open cursor to read and closes it with use; the
     * statement goes back to Room's pool in finally even when read throws.
     */
    private fun <T> rows(sql: String, arg: Long, read: (Cursor) -> T): T {
        val _statement = RoomSQLiteQuery.acquire(sql, 1)
        _statement.bindLong(1, arg)
        try {
            return query(__db, _statement, false, null).use(read)
        } finally {
            _statement.release()
        }
    }

    /**
     * Each column index is resolved by name once before the loop, so a missing column throws
     * before any row is read. i[k] belongs to COLUMNS[k], and the getters follow the entity's
     * constructor order.
     */
    private fun readCurrencies(_cursor: Cursor): List<GlobalCurrencyEntity> {
        val i = COLUMNS.map { getColumnIndexOrThrow(_cursor, it) }
        val _result = ArrayList<GlobalCurrencyEntity>(_cursor.count)
        while (_cursor.moveToNext()) {
            _result.add(
                GlobalCurrencyEntity(
                    _cursor.getLong(i[0]),
                    if (_cursor.isNull(i[1])) null else _cursor.getInt(i[1]),
                    _cursor.getDouble(i[2]),
                    if (_cursor.isNull(i[3])) null else _cursor.getLong(i[3]),
                    if (_cursor.isNull(i[4])) null else _cursor.getLong(i[4]),
                    _cursor.getDouble(i[5]),
                    _cursor.getString(i[6]),
                    _cursor.getString(i[7]),
                    _cursor.getString(i[8]),
                    _cursor.getString(i[9]),
                    _cursor.getString(i[10]),
                    _cursor.getDouble(i[11]),
                    _cursor.getFloat(i[12]),
                    _cursor.getFloat(i[13]),
                    _cursor.getFloat(i[14]),
                    _cursor.getFloat(i[15]),
                    _cursor.getString(i[16]),
                    _cursor.getDouble(i[17]),
                    _cursor.getString(i[18]),
                    _cursor.getString(i[19]),
                    _cursor.getDouble(i[20]),
                    _cursor.getInt(i[21]),
                    _cursor.getInt(i[22]),
                    _cursor.getInt(i[23]),
                    _cursor.getInt(i[24]),
                )
            )
        }
        return _result
    }

    /**
     * Reads by position 0 to 17, so this depends on the detail table keeping the INSERT column
     * order.
     */
    private fun readInfos(_cursor: Cursor): List<GlobalCurrencyInfo> {
        val _result = ArrayList<GlobalCurrencyInfo>(_cursor.count)
        fun text(i: Int) = if (_cursor.isNull(i)) null else _cursor.getString(i)
        fun real(i: Int) = if (_cursor.isNull(i)) null else _cursor.getDouble(i)
        while (_cursor.moveToNext()) {
            // site is null only when both description columns are NULL; one non-null text gives a
            // site whose other side is null.
            val site = if (_cursor.isNull(6) && _cursor.isNull(7)) null else GlobalCurrencySite(text(6), text(7))
            // If all nine range columns are NULL, priceRange becomes null rather than a range of
            // nulls, mirroring the bind path where a null range writes nine NULLs. With only close
            // stored as 5.0, the result is a range with close 5.0 and the rest null.
            val range = (8..16).map(::real)
            _result.add(
                GlobalCurrencyInfo(
                    parentId = _cursor.getLong(0),
                    circulatingSupply = text(1),
                    totalVolume = BigDecimal(_cursor.getString(2)),
                    chartUrl = text(3),
                    rank = if (_cursor.isNull(4)) null else _cursor.getLong(4),
                    createdAt = _cursor.getInt(5),
                    site = site,
                    priceRange = if (range.all { it == null }) null else GlobalPriceRange(
                        open = range[0], close = range[1], ratio = range[2], max = range[3], high = range[4],
                        low = range[5], average = range[6], volume = range[7], change = range[8],
                    ),
                    hasNews = _cursor.getInt(17) != 0,
                )
            )
        }
        return _result
    }


    private companion object {
        /**
         * Column names for readCurrencies, kept in the same order as the entity INSERT column list
         * and the constructor arguments.
         */
        val COLUMNS = listOf(
            "id", "rank", "btc_price", "pair_id", "currency_id", "usd_price", "en_name", "fa_name", "symbol", "icon",
            "daily_trading_volume", "daily_trading_volume_value", "daily_change_percent", "weekly_change_percent",
            "monthly_change_percent", "yearly_change_percent", "circulation_supply", "circulation_supply_value",
            "total_supply", "market_cap", "market_cap_value", "likes_count", "dislikes_count", "views_count", "comments_count",
        )

        /**
         * The subquery first picks the top fetchTopCount rows by rank, and the favourites and
         * search conditions only filter inside that set. When desc is 1 the second CASE is NULL
         * for every row and has no effect, and the reverse when desc is 0; BY_RANK breaks ties.
         * searchQuery is matched as given, so any wildcards must be in the value, e.g. %btc%.
         */
        val FILTERED_SQL = """
        SELECT * FROM global_currency_list_part
        WHERE id IN (SELECT id FROM global_currency_list_part ORDER BY ${GlobalCurrencyDao.BY_RANK} LIMIT :fetchTopCount)
        AND (:loadFavorites = 0 OR id IN (SELECT id FROM favorite WHERE type = 'global' AND is_favored = 1))
        AND (:searchQuery IS NULL OR en_name LIKE :searchQuery OR fa_name LIKE :searchQuery OR symbol LIKE :searchQuery)
        ORDER BY CASE WHEN :desc = 1 THEN ${GlobalCurrencyDao.SORT_KEY} END DESC, CASE WHEN :desc = 0 THEN ${GlobalCurrencyDao.SORT_KEY} END ASC, ${GlobalCurrencyDao.BY_RANK}
        """
    }
}
