package marketstate

import com.melnodex.melnodex.data.model.dto.market.BaseSort
import marketdata.AssetItem
import marketdata.BaseCurrency
import marketdata.CategoryItem
import marketdata.CurrencyList

/**
 * What the Compose markets screen shows: the category tabs, the quote currencies, the pairs of the
 * selected category, the row whose actions show ([selectedTab], -1 for none), and the suggestions and
 * picked ids of the empty favourites view.
 */
data class MarketMainState(
    val baseCurrencies: List<BaseCurrency> = CurrencyList.getAll(),
    val categories: List<CategoryItem> = emptyList(),
    val assets: List<AssetItem> = emptyList(),
    val isLoading: Boolean = true,
    val favoriteIds: List<Long> = emptyList(),
    val suggestions: List<AssetItem> = emptyList(),
    val selectedTab: Int = -1,
)

/** What the user does on the Compose markets screen. */
sealed class MarketMainEvent {
    object LoadCategories : MarketMainEvent()
    data class OnCategorySelected(val categoryId: Long) : MarketMainEvent()
    data class OnSwipeCategory(val next: Boolean) : MarketMainEvent()
    data class OnBaseCurrencyChanged(val currency: BaseCurrency) : MarketMainEvent()
    data class OnSortChanged(val sort: BaseSort) : MarketMainEvent()
    data class OnShowItemAction(val index: Int) : MarketMainEvent()
    data class TogglePinSymbol(val assetId: Int) : MarketMainEvent()
    data class Search(val text: String) : MarketMainEvent()
    data class ToggleFavorite(val assetId: Long) : MarketMainEvent()
    data class NavigateToAssets(val assetId: Long) : MarketMainEvent()
    object GotoFavoritesCategory : MarketMainEvent()
}
