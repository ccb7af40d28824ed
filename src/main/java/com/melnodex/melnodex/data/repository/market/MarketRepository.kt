/*
 * Builds the market screen's category tabs and the currency-pair list for the selected category,
 * and passes favorite and pinned-pair actions through to other stores. getAssets combines the pair
 * stream, the zone stream and a category-id stream, so the list is recomputed whenever any of them
 * emits. getCategories turns zones into category items and puts the built-in categories, with
 * negative ids, in front of them.
 */
package com.melnodex.melnodex.data.repository.market

import android.content.Context
import com.melnodex.melnodex.R
import com.melnodex.melnodex.models.CurrencyPairAssetShort
import com.melnodex.melnodex.prefs.AppPreferenceManager
import repository.FavPairRepository
import repository.PairRepository
import com.melnodex.melnodex.auth.AuthManager
import javax.inject.Inject
import config.AppConfig
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import marketdata.CategoryItem

class MarketRepository @Inject constructor(
    private val pairsRepository: PairRepository,
    private val authManager: AuthManager,
    private val favPairRepository: FavPairRepository,
    private val prefs: AppPreferenceManager,
    private val context: Context,
) {

    suspend fun syncFavoritePairs() {
        favPairRepository.syncFavPairs()
    }

    fun toggleFavoritePair(pairId: Long) {
        favPairRepository.toggleFavPair(pairId)
    }

    /**
     * A missing data payload in either resource becomes an empty list. For example, id -2 yields
     * only favorite pairs, a zone id yields the pairs in that zone's pairIds, and an id matching
     * no zone yields an empty list.
     */
    fun getAssets(categoryId: Flow<Long>): Flow<List<CurrencyPairAssetShort>> =
        combine(
            pairsRepository.getPairs(true).map { it.data.orEmpty() },
            pairsRepository.getZones().map { it.data.orEmpty() },
            categoryId,
        ) { pairs, zones, currentCategoryId ->
            val ids =
                zones.firstOrNull { it.id == currentCategoryId }?.pairIds ?: emptyList()
            val categoryPairs = pairs.filter { it.id in ids }
            when (currentCategoryId) {
                ALL_ASSETS_CATEGORY_ID -> pairs
                FAVORITE_PAIRS_CATEGORY_ID -> pairs.filter { it.isFavorite }
                ASSETS_CATEGORY_ID -> {
                    // Only pairs whose equivalent value reaches the configured threshold count as assets
                    val minimumLimit = if (AppConfig.useSmallThreshold()) 100_000.toBigDecimal()
                    else 1_000_000.toBigDecimal()
                    // With the small threshold, a pair whose rialEquivalent is 150,000 is kept;
                    // with the 1,000,000 threshold it is dropped.
                    pairs.filter { it.rialEquivalent >= minimumLimit }
                }

                else -> categoryPairs
            }
        }

    /**
     * When zone data is null, an empty list is emitted, so the built-in tabs are also left out
     * until zones load.
     */
    fun getCategories() =
        pairsRepository.getZones().map { resource ->
            resource.data?.let { zones ->
                val list = zones.map { CategoryItem(it.id, it.title.orEmpty()) }
                prependSpecialCategories(list)
            } ?: emptyList()
        }

    fun prependSpecialCategories(categoryItemList: List<CategoryItem>) =
        mutableListOf<CategoryItem>().apply {
            add(CategoryItem(id = ALL_ASSETS_CATEGORY_ID, title = context.getString(R.string.all)))
            add(
                CategoryItem(
                    id = FAVORITE_PAIRS_CATEGORY_ID,
                    title = context.getString(R.string.favorite)
                )
            )
            // Login state is read only when a zone emission arrives, so a later login or logout
            // does not change an already emitted list.
            if (authManager.isLoggedIn())
                add(
                    CategoryItem(
                        id = ASSETS_CATEGORY_ID,
                        title = context.getString(R.string.title_asset)
                    )
                )
            // Zone categories keep their incoming order after the built-ins.
            addAll(categoryItemList)
        }

    fun getPinnedPairs() = prefs.getPinnedPairs()

    fun setPinnedPairs(pinnedIds: List<Long>) {
        prefs.setPinnedPairs(pinnedIds)
    }

    companion object {
        // Ids of the built-in categories shown before the zone categories
        const val ALL_ASSETS_CATEGORY_ID = -1L
        const val FAVORITE_PAIRS_CATEGORY_ID = -2L
        const val ASSETS_CATEGORY_ID = -3L
    }
}
