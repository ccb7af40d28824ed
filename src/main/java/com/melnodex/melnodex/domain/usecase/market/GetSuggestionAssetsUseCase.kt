/*
 * Returns a flow of the category's assets, mapped to AssetItem and narrowed by the current search
 * text, with no filtering, sorting or pinning. It uses the same repository and search step as
 * GetAssetsUseCase.
 */
package com.melnodex.melnodex.domain.usecase.market

import assets.SearchInAssetsUseCase
import com.melnodex.melnodex.data.repository.market.MarketRepository
import marketdata.AssetItem
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import marketdata.toAssetItem

class GetSuggestionAssetsUseCase @Inject constructor(
    private val marketRepository: MarketRepository,
    private val searchInAssetsUseCase: SearchInAssetsUseCase,
) {

    operator fun invoke(params: Params): Flow<List<AssetItem>> {
        val localData = marketRepository.getAssets(params.categoryId).map { assets ->
            assets.map { toAssetItem(it) }
        }
        // Emits only after both the asset list and the search text have produced a value, and then
        // reruns the search whenever either one changes.
        return combine(
            localData,
            params.searchText,
        ) { data, query ->
            SearchInAssetsUseCase.Params(data, query).let(searchInAssetsUseCase::invoke)
        }
    }

    data class Params(
        val categoryId: Flow<Long>,
        val searchText: Flow<String>
    )
}
