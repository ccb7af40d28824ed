package com.melnodex.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.melnodex.data.local.entities.CurrencyEntity
import com.melnodex.data.local.entities.CurrencyWithNetwork
import com.melnodex.data.local.entities.PairItem
import com.melnodex.data.local.entities.PairWithCurrencies
import com.melnodex.data.local.entities.RelatedPairsEntity
import kotlinx.coroutines.flow.Flow

/**
 * The currencies (both names in one row) and their related pairs. A row holds both languages, so
 * [languageId] selects rows only where a query says so; callers pick the name with toCurrency.
 */
@Dao
interface CurrencyDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertCurrencies(currencies: List<CurrencyEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertCurrency(currency: CurrencyEntity)

    @Query("SELECT * FROM currency")
    fun getCurrenciesFlow(languageId: String): Flow<List<CurrencyEntity>>

    @Query("SELECT * FROM currency")
    fun getCurrencyEntities(languageId: String): List<CurrencyEntity>

    @Query("SELECT * FROM currency WHERE id = :id")
    fun getCurrencyEntity(id: Long, languageId: String): CurrencyEntity

    @Query("SELECT * FROM currency WHERE id = :id")
    fun getCurrencyFlow(id: Long, languageId: String): Flow<CurrencyEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertRelatedPairs(relatedPairs: List<RelatedPairsEntity>)

    @Query("SELECT * FROM currency_related_pairs WHERE currencyId = :id")
    fun getRelatedPairsFlow(id: Long): Flow<RelatedPairsEntity>

    @Query(CURRENCY_WITH_NETWORK_QUERY)
    fun getCurrencyWithNetworkFlow(languageId: String): Flow<List<CurrencyWithNetwork>>

    /** The easy-deal pairs: the stored pairs with their currencies (v34 keeps no separate list). */
    @Query(PairDao.PAIRS)
    fun getEasyDealPairs(): Flow<List<PairWithCurrencies>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertEasyDealPairs(pairs: List<PairItem>)

    companion object {
        /** Each currency once per withdraw network, with the network's address and its name in [languageId]. */
        const val CURRENCY_WITH_NETWORK_QUERY = "SELECT c.*, a.address AS address, n.withdrawFee AS withdrawNetwork," +
            " CASE WHEN :languageId = 'en' THEN c.name_en ELSE c.name_fa END AS name FROM currency AS c" +
            " INNER JOIN network AS n ON n.currencyId = c.id AND n.isWithdraw = 1" +
            " LEFT JOIN address AS a ON a.network_id = n.id"
    }
}
