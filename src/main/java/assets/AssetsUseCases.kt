package assets

import com.melnodex.melnodex.data.model.dto.market.BaseSort
import javax.inject.Inject
import marketdata.AssetItem
import marketdata.BaseCurrency

/*
 * The steps the Compose markets list takes on its pairs (GetAssetsUseCase): search, quote filter,
 * sort, pinned pairs first.
 */

/** The pairs whose name or symbol holds the query (all of them for a blank one). */
class SearchInAssetsUseCase @Inject constructor() {
    data class Params(val assets: List<AssetItem>, val query: String)

    operator fun invoke(params: Params): List<AssetItem> = params.query.trim().let { query ->
        if (query.isEmpty()) params.assets
        else params.assets.filter { it.title.contains(query, true) || it.symbol.contains(query, true) }
    }
}

/** The pairs quoted in the selected currency. */
class FilterByQuoteIdUseCase @Inject constructor() {
    data class Params(val assets: List<AssetItem>, val currency: BaseCurrency)

    operator fun invoke(params: Params) = params.assets.filter { it.quoteId == params.currency.id }
}

/** The pairs in the order the header row picked; Default keeps the exchange's order. */
class SortAssetsUseCase @Inject constructor() {
    data class Params(val assets: List<AssetItem>, val sort: BaseSort)

    operator fun invoke(params: Params): List<AssetItem> = with(params.assets) {
        when (params.sort) {
            BaseSort.Default -> this
            BaseSort.NameAscending -> sortedBy { it.title.lowercase() }
            BaseSort.NameDescending -> sortedByDescending { it.title.lowercase() }
            BaseSort.VolumeAscending -> sortedBy { it.volume }
            BaseSort.VolumeDescending -> sortedByDescending { it.volume }
            BaseSort.PriceAscending -> sortedBy { it.price }
            BaseSort.PriceDescending -> sortedByDescending { it.price }
            BaseSort.RateAscending -> sortedBy { it.rate }
            BaseSort.RateDescending -> sortedByDescending { it.rate }
        }
    }
}

/** The pinned pairs first, in the order they were pinned, then the rest in their order. */
class PinSelectedAssetUseCase @Inject constructor() {
    data class Params(val assets: List<AssetItem>, val pinnedIds: List<Long>)

    operator fun invoke(params: Params): List<AssetItem> {
        val pinned = params.pinnedIds.mapNotNull { id -> params.assets.firstOrNull { it.id == id } }
        return pinned + params.assets.filter { it.id !in params.pinnedIds }
    }
}
