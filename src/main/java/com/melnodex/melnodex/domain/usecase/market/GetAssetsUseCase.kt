/*
 * Builds a live asset list for a market category by mapping the repository's assets to AssetItem
 * and combining them with four UI flows: search text, quote currency, sort and pinned pairs. Once
 * all five flows have emitted, any new value from one of them reruns the whole pipeline on the
 * latest values.
 */
package com.melnodex.melnodex.domain.usecase.market

import assets.FilterByQuoteIdUseCase
import assets.PinSelectedAssetUseCase
import assets.SearchInAssetsUseCase
import assets.SortAssetsUseCase
import com.melnodex.melnodex.data.model.dto.market.BaseSort
import com.melnodex.melnodex.data.repository.market.MarketRepository
import marketdata.AssetItem
import javax.inject.Inject
import marketdata.BaseCurrency
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import marketdata.toAssetItem

class GetAssetsUseCase @Inject constructor(
    private val marketRepository: MarketRepository,
    private val sortAssetsUseCase: SortAssetsUseCase,
    private val searchInAssetsUseCase: SearchInAssetsUseCase,
    private val pinSelectedAssetUseCase: PinSelectedAssetUseCase,
    private val filterByQuoteIdUseCase: FilterByQuoteIdUseCase
) {

    operator fun invoke(params: Params): Flow<List<AssetItem>> {
        // The repository receives the category flow itself rather than a single id, so it decides
        // how a category change replaces the emitted assets.
        val localData = marketRepository.getAssets(params.categoryId).map { assets ->
            assets.map { toAssetItem(it) }
        }
        // Nothing is emitted until every one of the five flows has produced at least one value.
        return combine(
            localData,
            params.searchText,
            params.currency,
            params.sort,
            params.pinnedPairs
        ){ data, query, quoteId, sortType, pinnedList ->
            // search, keep the selected quote currency, sort, then move pinned pairs to the top
            SearchInAssetsUseCase.Params(data, query).let(searchInAssetsUseCase::invoke)
                .let {
                    FilterByQuoteIdUseCase.Params(it, quoteId)
                }
                .let {
                    // The quote filter is applied here, so sorting only handles items that passed
                    // both the search and the currency check.
                    SortAssetsUseCase.Params(filterByQuoteIdUseCase(it), sortType)
                }
                .let {
                    sortAssetsUseCase(it)
                }
                .let {
                    // Pinning comes after sorting, so the sort cannot push pinned pairs back below
                    // the other items.
                    PinSelectedAssetUseCase.Params(it, pinnedList)
                }
                .let {
                    pinSelectedAssetUseCase(it)
                }
        }
    }

    /**
     * Every input is a Flow, so a single invoke keeps reacting to changes without being called
     * again.
     */
    data class Params(
        val categoryId: Flow<Long>,
        val currency: Flow<BaseCurrency>,
        val sort: Flow<BaseSort>,
        val pinnedPairs: Flow<List<Long>>,
        val searchText: Flow<String>
    )
}
