/*
 * Drives the market screen. It holds the selected category, currency, sort, pinned ids and search
 * text as state flows, and passes the flows themselves (not their values) to the asset and
 * suggestion queries, so a later change feeds those results without a new call. UI events mostly
 * write one of those flows or the combined MarketMainState, while the collectors started in
 * loadCategories turn use-case results into state. The init block fetches favorites first and then
 * calls loadCategories, where the first non-empty category list picks the selected category.
 * Pinned ids are read once at load and replaced with the use case's returned list on each toggle.
 */
package com.melnodex.melnodex.ui.market.main

import androidx.lifecycle.viewModelScope
import com.melnodex.data.asResult
import com.melnodex.melnodex.data.model.dto.market.BaseSort
import com.melnodex.melnodex.domain.usecase.market.GetAssetsUseCase
import com.melnodex.melnodex.domain.usecase.market.GetSuggestionAssetsUseCase
import com.melnodex.melnodex.framework.base.mvi.MviViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import state.UiState
import resource.Resource
import com.melnodex.melnodex.domain.usecase.market.FetchFavoriteAssetsUseCase
import com.melnodex.melnodex.domain.usecase.market.GetMarketCategoriesUseCase
import com.melnodex.melnodex.domain.usecase.market.GetPinnedAssetIdsUseCase
import com.melnodex.melnodex.domain.usecase.market.ToggleFavoriteAssetUseCase
import com.melnodex.melnodex.domain.usecase.market.UpdatePinnedAssetIdsUseCase
import marketdata.CurrencyList
import marketstate.MarketMainEvent
import marketstate.MarketMainState

@HiltViewModel
class MarketMainViewModel @Inject constructor(
    private val getMarketCategoriesUseCase: GetMarketCategoriesUseCase,
    private val getAssetsUseCase: GetAssetsUseCase,
    private val fetchFavoriteAssetsUseCase: FetchFavoriteAssetsUseCase,
    private val toggleFavoriteAssetUseCase: ToggleFavoriteAssetUseCase,
    private val suggestionAssetsUseCase: GetSuggestionAssetsUseCase,
    private val getPinnedAssetIdsUseCase: GetPinnedAssetIdsUseCase,
    private val updatePinnedAssetIdsUseCase: UpdatePinnedAssetIdsUseCase,
    val supportUrl: String
) : MviViewModel<UiState<Any>, MarketMainEvent>() {

    /**
     * Stays 0 until the first non-empty category list arrives; -2L is the value
     * GotoFavoritesCategory writes for the favorites view.
     */
    private val selectedCategoryIdData = MutableStateFlow(0L)
    val selectedCategoryId = selectedCategoryIdData.asStateFlow()

    /**
     * Starts at the first entry returned by CurrencyList.getAll().
     */
    private val currentCurrencyData = MutableStateFlow(CurrencyList.getAll()[0])
    val currentCurrency = currentCurrencyData.asStateFlow()

    private val currentSortData = MutableStateFlow(BaseSort.Default)
    val currentSort = currentSortData.asStateFlow()

    private val pinnedPairsData = MutableStateFlow<List<Long>>(mutableListOf())
    val pinnedPairs = pinnedPairsData.asStateFlow()

    private val searchTextData = MutableStateFlow("")
    val searchText = searchTextData.asStateFlow()

    /**
     * The single screen state; the collectors below and handleEvent change it only through update
     * with copy.
     */
    private val _marketMainState = MutableStateFlow(MarketMainState())
    val marketMainState = _marketMainState

    /**
     * Init blocks and property initializers run in declaration order, so this block is placed
     * after the fields it uses.
     */
    init {
        viewModelScope.launch {
            fetchFavoriteAssetsUseCase()
            loadCategories()
        }
    }

    /**
     * True only when the favorites id (-2L) is selected and the current asset list is empty; for
     * example, any other category with no assets gives false.
     */
    fun isFavoritesEmpty(): Boolean {
        return selectedCategoryId.value == -2L && marketMainState.value.assets.isEmpty()
    }

    /**
     * Starts four independent coroutines, so calling it again, as LoadCategories does, starts
     * another set alongside any that are already running.
     */
    fun loadCategories() {
        launchCoroutine {
            // The StateFlows are passed rather than their values, so the use case can react to
            // later category, currency, sort, pin or search changes on its own.
            val params = GetAssetsUseCase.Params(
                selectedCategoryId,
                currentCurrency,
                currentSort,
                pinnedPairs,
                searchText
            )
            // distinctUntilChanged drops a result equal to the previous one, so an identical
            // emission causes no state update.
            getAssetsUseCase(params)
                .asResult()
                .distinctUntilChanged()
                .collectSafely {
                    when (it) {
                        is Resource.Error -> {
                            _marketMainState.update { state ->
                                state.copy(isLoading = false)
                            }
                        }

                        is Resource.Success -> {
                            val assets = it.data
                            // While still loading, an empty success list is treated as not ready:
                            // isLoading stays true and the old assets are kept. Once loading is
                            // false, an empty list is stored, which lets isFavoritesEmpty report
                            // true.
                            if (marketMainState.value.isLoading) {
                                if (assets != null && assets.isEmpty()) {
                                    _marketMainState.update { state ->
                                        state.copy(isLoading = true)
                                    }
                                    return@collectSafely
                                }
                            }
                            // A null data list is stored as an empty list.
                            _marketMainState.update { state ->
                                state.copy(
                                    assets = assets ?: listOf(),
                                    isLoading = false
                                )
                            }
                        }

                        is Resource.Loading -> {
                            _marketMainState.update { state ->
                                state.copy(isLoading = true)
                            }
                        }
                    }
                }
        }
        // Suggestions follow only the search text; the category flow passed here is a fresh flow
        // that nothing else writes.
        launchCoroutine {
            suggestionAssetsUseCase(
                GetSuggestionAssetsUseCase.Params(
                    MutableStateFlow(-1L),
                    searchText
                )
            ).distinctUntilChanged().collectSafely {
                _marketMainState.update { state -> state.copy(suggestions = it) }
            }
        }
        launchCoroutine {
            // Local to this collector, so only the first non-empty list sets the category; later
            // emissions refresh the list but keep the current selection.
            var first = true
            getMarketCategoriesUseCase().collectSafely { list ->
                _marketMainState.update { state ->
                    state.copy(
                        categories = list,
                    )
                }
                if (first && list.isNotEmpty()) {
                    first = false
                    selectedCategoryIdData.value = list[0].id
                }
            }
        }
        launchCoroutine {
            // One read at load time; after that, TogglePinSymbol replaces the value.
            pinnedPairsData.value = getPinnedAssetIdsUseCase()
        }
    }

    fun handleEvent(eventType: MarketMainEvent) {
        when (eventType) {
            is MarketMainEvent.LoadCategories -> loadCategories()
            is MarketMainEvent.OnCategorySelected -> {
                selectedCategoryIdData.value = eventType.categoryId
            }

            is MarketMainEvent.OnSwipeCategory -> {
                // Moves one step through the current category order and stops at the ends. With
                // ids [5,7,9] and 7 selected, next gives 9 and previous gives 5, while next from 9
                // does nothing. The method returns early when the selected id is not in the list,
                // such as 0 before categories load or -2L for favorites.
                val isNext = eventType.next
                val cats = marketMainState.value.categories
                val currIndex =
                    cats.indexOfFirst { it.id == selectedCategoryId.value }.takeIf { it >= 0 }
                        ?: return
                if (isNext && currIndex < cats.size - 1) {
                    handleEvent(MarketMainEvent.OnCategorySelected(cats[currIndex + 1].id))
                } else if (!isNext && currIndex > 0) {
                    handleEvent(MarketMainEvent.OnCategorySelected(cats[currIndex - 1].id))
                }
            }

            is MarketMainEvent.OnSortChanged -> {
                currentSortData.value = eventType.sort
            }

            is MarketMainEvent.OnBaseCurrencyChanged -> {
                currentCurrencyData.value = eventType.currency
            }

            is MarketMainEvent.OnShowItemAction -> {
                _marketMainState.update { it.copy(selectedTab = eventType.index) }
            }

            is MarketMainEvent.TogglePinSymbol -> {
                val pairId = eventType.assetId
                // Takes the whole list returned by the use case instead of editing the current
                // one.
                pinnedPairsData.value =
                    updatePinnedAssetIdsUseCase(UpdatePinnedAssetIdsUseCase.Params(pairId))
            }

            is MarketMainEvent.Search -> searchTextData.value = eventType.text

            is MarketMainEvent.ToggleFavorite -> {
                // Nothing in this class updates its own state after the toggle.
                toggleFavoriteAssetUseCase(ToggleFavoriteAssetUseCase.Params(eventType.assetId))
            }

            is MarketMainEvent.GotoFavoritesCategory -> {
                selectedCategoryIdData.value = -2L
            }

            is MarketMainEvent.NavigateToAssets -> {
                // Toggles assetId in a copy of favoriteIds: an id that is present is removed, and
                // otherwise it is added. For example, [3,4] with 4 gives [3], [3,4] with 5 gives
                // [3,4,5], and [] with 5 gives [5]. newSelectedIds points at selectedIds except in
                // the empty case, so the remove and add branches reach the stored list through
                // that shared reference.
                val selectedIds = ArrayList<Long>()
                var newSelectedIds: List<Long> = selectedIds
                // map is used only for its side effect of copying each id into selectedIds.
                marketMainState.value.favoriteIds.map { selectedIds.add(it) }
                if (selectedIds.contains(eventType.assetId)) {
                    selectedIds.remove(eventType.assetId)
                } else if (selectedIds.isEmpty()) {
                    newSelectedIds = listOf(eventType.assetId)
                } else {
                    selectedIds.add(eventType.assetId)
                }
                _marketMainState.update { it.copy(favoriteIds = newSelectedIds) }
            }
        }
    }
}
