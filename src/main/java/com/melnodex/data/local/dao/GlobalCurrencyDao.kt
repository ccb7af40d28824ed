package com.melnodex.data.local.dao

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import com.melnodex.data.local.entities.GlobalCurrencyDetailBundle
import com.melnodex.data.local.entities.GlobalCurrencyEntity
import com.melnodex.data.local.entities.GlobalCurrencyInfo
import com.melnodex.data.local.entities.GlobalCurrencyOhlc
import com.melnodex.data.local.entities.GlobalCurrencyRate
import kotlinx.coroutines.flow.Flow

/** The world-market currencies: the list rows, their detail parts, period changes and OHLC rows. */
@Dao
interface GlobalCurrencyDao {

    @Query("SELECT * FROM global_currency_list_part WHERE id = :id")
    fun getCurrencyFlow(id: Long): Flow<GlobalCurrencyEntity?>

    @Query("SELECT * FROM global_currency_list_part ORDER BY $BY_RANK")
    fun getCurrenciesPagingSource(): PagingSource<Int, GlobalCurrencyEntity>

    @Query("SELECT * FROM global_currency_list_part ORDER BY $BY_RANK")
    fun getAllCurrenciesFlow(): Flow<List<GlobalCurrencyEntity>>

    /**
     * The [fetchTopCount] best-ranked currencies (only the user's favourites with [loadFavorites],
     * only those whose names or symbol match the LIKE pattern [searchQuery] when it isn't null),
     * ordered by the one key whose flag is set, then by rank.
     */
    @Query(
        """
        SELECT * FROM global_currency_list_part
        WHERE id IN (SELECT id FROM global_currency_list_part ORDER BY $BY_RANK LIMIT :fetchTopCount)
        AND (:loadFavorites = 0 OR id IN (SELECT id FROM favorite WHERE type = 'global' AND is_favored = 1))
        AND (:searchQuery IS NULL OR en_name LIKE :searchQuery OR fa_name LIKE :searchQuery OR symbol LIKE :searchQuery)
        ORDER BY CASE WHEN :desc = 1 THEN $SORT_KEY END DESC, CASE WHEN :desc = 0 THEN $SORT_KEY END ASC, $BY_RANK
        """
    )
    fun getFilteredCurrenciesPagingSource(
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
    ): PagingSource<Int, GlobalCurrencyEntity>

    /** The stored detail of the currency [id], or null while its list row or detail part is missing. */
    @Transaction
    @Query("SELECT * FROM global_currency_detail_part WHERE id = :id")
    fun getCurrencyDetailFlow(id: Long): Flow<GlobalCurrencyDetailBundle?>

    /** Stores the listed currencies and their period changes in one transaction. */
    @Transaction
    suspend fun insertGlobalCurrenciesListAll(currencies: List<GlobalCurrencyEntity>, rates: List<GlobalCurrencyRate>)

    /** Stores one currency's list row, detail part, period changes and OHLC rows in one transaction. */
    @Transaction
    suspend fun insertGlobalCurrencyCompletely(
        info: GlobalCurrencyInfo,
        item: GlobalCurrencyEntity,
        rates: List<GlobalCurrencyRate>,
        ohlc: List<GlobalCurrencyOhlc>,
    )

    /** Empties the four world-market currency tables. */
    @Transaction
    suspend fun clearAll()

    companion object {
        const val BY_RANK = "rank IS NULL, rank"
        const val SORT_KEY = """CASE
            WHEN :sortByRank = 1 THEN rank
            WHEN :sortByPrice = 1 THEN usd_price
            WHEN :sortByDailyVolume = 1 OR :sortByVolume24h = 1 THEN daily_trading_volume_value
            WHEN :sortByDailyChangePercentage = 1 THEN daily_change_percent
            WHEN :sortByWeeklyChangePercentage = 1 THEN weekly_change_percent
            WHEN :sortByMonthlyChangePercentage = 1 THEN monthly_change_percent
            WHEN :sortByYearlyChangePercentage = 1 THEN yearly_change_percent
            WHEN :sortByCirculationSupply = 1 THEN circulation_supply_value
            WHEN :sortByMarketCap = 1 THEN market_cap_value
            WHEN :sortByEnName = 1 THEN en_name
            WHEN :sortByFaName = 1 THEN fa_name
            WHEN :sortByViewsCount = 1 THEN views_count
            WHEN :sortByCommentsCount = 1 THEN comments_count
            WHEN :sortByLikesCount = 1 THEN likes_count
            WHEN :sortByDislikesCount = 1 THEN dislikes_count
        END"""
    }
}
