package com.melnodex.melnodex.domain.usecase.market

import com.melnodex.melnodex.data.repository.market.MarketRepository
import javax.inject.Inject

/*
 * The Compose markets screen's use cases (MarketMainViewModel), each one call of the MarketRepository.
 */

class GetMarketCategoriesUseCase @Inject constructor(private val repository: MarketRepository) {
    operator fun invoke() = repository.getCategories()
}

/** Replaces the stored favourites by the server's. */
class FetchFavoriteAssetsUseCase @Inject constructor(private val repository: MarketRepository) {
    suspend operator fun invoke() = repository.syncFavoritePairs()
}

class ToggleFavoriteAssetUseCase @Inject constructor(private val repository: MarketRepository) {
    data class Params(val assetId: Long)

    operator fun invoke(params: Params) = repository.toggleFavoritePair(params.assetId)
}

class GetPinnedAssetIdsUseCase @Inject constructor(private val repository: MarketRepository) {
    operator fun invoke(): List<Long> = repository.getPinnedPairs()
}

/** Pins the pair, or unpins it if it was pinned; returns the pinned ids as stored. */
class UpdatePinnedAssetIdsUseCase @Inject constructor(private val repository: MarketRepository) {
    data class Params(val assetId: Int)

    operator fun invoke(params: Params): List<Long> {
        val id = params.assetId.toLong()
        val pinned = repository.getPinnedPairs().let { if (id in it) it - id else it + id }
        repository.setPinnedPairs(pinned)
        return pinned
    }
}
