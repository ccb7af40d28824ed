/*
 * Declares Room reads and writes for pairs, pair risk records, visited risky pairs and zones. Most
 * SELECTs are assembled from the SQL fragments in the companion object. Flow reads re-emit when
 * their tables change, and the inserts replace rows on a key conflict. replacePairs runs
 * deleteAllPairs and then upsertPairs as one transaction.
 */
package com.melnodex.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.melnodex.data.local.entities.PairItem
import com.melnodex.data.local.entities.PairOnlyWithCurrencies
import com.melnodex.data.local.entities.PairRiskEntity
import com.melnodex.data.local.entities.PairRiskVisit
import com.melnodex.data.local.entities.PairWithCurrencies
import com.melnodex.data.local.entities.ZoneEntity
import kotlinx.coroutines.flow.Flow

/**
 * The pairs (each with its currencies and favourite mark), their risk statements, the visited
 * risky pairs and the market zones. A missing row comes as null where the type says no null, as
 * Room gives it.
 */
@Dao
interface PairDao {

    @Query("SELECT * FROM pair WHERE id = :pairId")
    fun getPriceAmountSteps(pairId: Long): Flow<PairItem>

    /**
     * getMostVolumePairs and getMostVolumePairsLabel run the same query: the top TOP_COUNT pairs
     * whose two currencies are stored, ordered by 24h quote volume.
     */
    @Query(MOST_VOLUME_PAIRS)
    fun getMostVolumePairs(): Flow<List<PairWithCurrencies>>

    @Query(MOST_VOLUME_PAIRS)
    fun getMostVolumePairsLabel(): Flow<List<PairWithCurrencies>>

    /**
     * Sorts by ascending change percent, so the biggest fall comes first, capped at TOP_COUNT
     * rows.
     */
    @Query(PAIRS + STORED_CURRENCIES + " ORDER BY last24hchangePercent ASC LIMIT $TOP_COUNT")
    fun getMostNegativePairs(): Flow<List<PairWithCurrencies>>

    @Query(PAIRS + STORED_CURRENCIES + " ORDER BY last24hchangePercent DESC LIMIT $TOP_COUNT")
    fun getMostPositivePairs(): Flow<List<PairWithCurrencies>>

    /** Drops the search history of pairs that are no longer stored. */
    @Query("DELETE FROM pair_search_history WHERE id NOT IN (SELECT id FROM pair)")
    suspend fun cleanUp()

    @Query(PAIRS_WITH_ASSET)
    fun getAllPairsWithAsset(): Flow<List<PairWithCurrencies>>

    @Query(ZONES)
    fun getRiskPairs(): Flow<List<ZoneEntity>>

    /**
     * PAIRS has no WHERE, so one can be appended here. STORED_CURRENCIES starts with its own
     * WHERE, so anything added after it must begin with AND, as getPairsByIds does.
     */
    @Query("$PAIRS WHERE pair.id = :pairId")
    fun getPair(pairId: Long): Flow<PairWithCurrencies>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun updatePair(pair: PairItem)

    @Query("SELECT * FROM risk_pair_visited WHERE id = :pairId")
    fun getVisitedRiskPair(pairId: Long): Flow<PairRiskVisit?>

    /** Replaces every stored pair with [pairs]. */
    @Transaction
    suspend fun replacePairs(pairs: List<PairItem>) {
        // The delete runs before the insert inside one transaction, so pairs missing from the new
        // list disappear, and a failure keeps the old rows.
        deleteAllPairs()
        upsertPairs(pairs)
    }

    @Query("DELETE FROM pair")
    suspend fun deleteAllPairs()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertPairs(pairs: List<PairItem>)

    /**
     * Updates an existing risk row only; if no row has this pairId, nothing changes and no row is
     * created.
     */
    @Query("UPDATE pair_risk_notification SET isSeen = :accepted WHERE pairId = :pairId")
    suspend fun updatePairRiskAccepted(pairId: Long, accepted: Boolean)

    @Query("SELECT COUNT(*) FROM pair")
    suspend fun getPairCount(): Int

    /**
     * Room expands :ids into one placeholder per id inside the IN list.
     */
    @Query("$PAIRS$STORED_CURRENCIES AND pair.id IN (:ids)")
    suspend fun getPairsByIds(ids: List<Long>): List<PairWithCurrencies>

    @Query("SELECT * FROM pair_risk_notification WHERE pairId = :pairId")
    suspend fun getPairRisk(pairId: Long): PairRiskEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertPairRisk(risk: PairRiskEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertVisitedRiskPair(visit: PairRiskVisit)

    /**
     * The suspend counterpart of getPair, returning null for an unknown id; OrderDao_Impl calls it
     * to attach a pair to each order detail.
     */
    @Query("$PAIRS WHERE pair.id = :pairId")
    suspend fun findPair(pairId: Long): PairWithCurrencies?

    @Query(PAIRS)
    fun getAllPairs(): Flow<List<PairWithCurrencies>>

    @Query("SELECT * FROM pair WHERE id = :pairId")
    fun getPairOnly(pairId: Long): Flow<PairOnlyWithCurrencies>

    @Query(ZONES)
    fun getZones(): Flow<List<ZoneEntity>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertZone(zone: ZoneEntity)

    companion object {
        // Spliced into the LIMIT clauses as text when the query strings are built.
        const val TOP_COUNT = 10

        /** Each pair with its favourite mark (a fav_pair row). */
        const val PAIRS = "SELECT pair.*, EXISTS(SELECT 1 FROM fav_pair WHERE fav_pair.pair_id = pair.id) AS isFavorite FROM pair"

        /** As [PAIRS], with the user's total of the base currency. */
        const val PAIRS_WITH_ASSET = "SELECT pair.*, EXISTS(SELECT 1 FROM fav_pair WHERE fav_pair.pair_id = pair.id) AS isFavorite," +
            " wallet_item.total AS assetTotal FROM pair LEFT JOIN wallet_item ON wallet_item.currencyId = pair.baseId"

        /** Only pairs whose two currencies are stored. */
        const val STORED_CURRENCIES = " WHERE pair.baseId IN (SELECT id FROM currency) AND pair.quoteId IN (SELECT id FROM currency)"

        // The CAST makes the order numeric even for text values, which would otherwise compare as
        // strings so that '9' sorts above '10'.
        const val MOST_VOLUME_PAIRS = PAIRS + STORED_CURRENCIES +
            " ORDER BY CAST(last24hquoteVolume AS REAL) DESC LIMIT $TOP_COUNT"

        // Zones sorted by show_order; getRiskPairs and getZones both use this query.
        const val ZONES = "SELECT * FROM zone ORDER BY show_order"
    }
}
