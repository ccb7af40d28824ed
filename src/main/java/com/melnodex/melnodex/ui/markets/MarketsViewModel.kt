/*
 * Loads trading pairs and market zones from the repositories and passes the pairs through a chain
 * of LiveData stages: filtered, then sorted, then searched, then split by quote currency, by
 * category ids and by a price threshold. The init block wires that chain. Sort or name-display
 * changes re-sort sortedPairs, each sorted list re-runs the stored search query into
 * searchResultList, and groupedPairs and pairsCategory are rebuilt from each search result.
 * getCategoryPairsLiveData gives each tab a MediatorLiveData chosen by tab id, where 0, -2, -3 and
 * -4 select special tabs and any other id selects a quote currency. Name-display and
 * change-percent choices are also written to MarketSettings and the preference manager.
 */
package com.melnodex.melnodex.ui.markets

import android.widget.Filter
import android.widget.Filterable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.melnodex.melnodex.models.Currency
import com.melnodex.melnodex.models.CurrencyPairAssetShort
import com.melnodex.melnodex.models.CurrencyPairOnly
import com.melnodex.melnodex.prefs.AppPreferenceManager
import com.melnodex.utils.SubmissionLiveData
import config.AppConfig
import common.DataSource
import common.Event
import common.FilteredLiveData
import common.SortedLiveData
import java.math.BigDecimal
import java.util.Locale
import java.util.Timer
import kotlinx.coroutines.launch
import currency.CurrencyRepository
import repository.FavPairRepository
import repository.PairRepository
import com.melnodex.melnodex.prefs.CurrencyNameSettings as MarketSettings
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import sorting.EmptyQuotesComparator
import sorting.NameComparators
import sorting.QuotesComparator
import com.melnodex.melnodex.models.MarketZone

/**
 * Hilt injects the view model. As a Filterable it hands out a new SearchFilter on each getFilter
 * call.
 */
@HiltViewModel
class MarketsViewModel @Inject constructor(
    private val pairsRepo: PairRepository,
    private val currencyRepo: CurrencyRepository,
    private val favPairRepo: FavPairRepository,
    private val appPreferenceManager: AppPreferenceManager
) : ViewModel(), Filterable {
    var pairListPosition: Int = 0

    // --------------------------[Pair symbol or name]--------------------------
    private val currentIsSymbolOrPair = MarketSettings.isShowPairWithName()

    // --------------------------[Pairs Data]--------------------------
    private val pairsData = DataSource<List<CurrencyPairAssetShort>>().apply {
        // The repository flow is collected as LiveData in the view model's coroutine context.
        // DataSource exposes its emissions as the success, error and loading streams read below.
        setSource(pairsRepo.getPairs(true).asLiveData(viewModelScope.coroutineContext))
    }

    // --------------------------[Pairs State]----------------------------------
    val allPairsSuccesses = pairsData.success
    /**
     * The success side feeds filteredPairs and updateQuotesAndTabs. Errors are only exposed here.
     */
    val allPairsError = pairsData.error

    // --------------------------[Filters]--------------------------
    private val filters = MediatorLiveData<Collection<(CurrencyPairAssetShort) -> Boolean>>()

    // --------------------------[All Pairs]-----------------------------------
    private val filteredPairs = FilteredLiveData(allPairsSuccesses, filters)

    // --------------------------[Refresher]----------------------------------
    private val refreshData = SubmissionLiveData<Unit>()

    /**
     * Submission events of the pairs refresh started by refreshPairs.
     */
    val onRefreshed = refreshData.submittedEvent

    /**
     * Loading state of the same pairs refresh, not of the zone refresh.
     */
    val onRefreshedLoading = refreshData.isSubmittingEvent

    // --------------------------[Error]-----------------------
    private val errors: LiveData<Event<Throwable>> = MutableLiveData(Event(pairsData.error.value))

    /**
     * Errors of the pairs refresh. Failures of the zone refresh are not exposed.
     */
    val onRefreshError = refreshData.errorEvent

    /**
     * refreshPairs submits the zone refresh here, next to the pairs refresh. None of its events
     * are read in this class.
     */
    private val refreshDataZoneCategory = SubmissionLiveData<Unit>()

    // --------------------------[Search bar]----------------------------------
    private var searchQuery = ""

    /**
     * Output of the search stage. SearchFilter.publishResults sets it each time a query runs. The
     * all-pairs, low-price and category tabs read it directly, and groupedPairs and pairsCategory
     * are derived from it.
     */
    var searchResultList = MediatorLiveData<List<CurrencyPairAssetShort>>()
        private set

    /**
     * setValue is used, so postClickItemChangePair must run on the main thread.
     * clearClickItemChangePair resets this to null.
     */
    private val _onClickItemChangePair = MutableLiveData<CurrencyPairOnly>()

    val onClickItemChangePair = _onClickItemChangePair as LiveData<CurrencyPairOnly>

    // --------------------------[Pair Category]-------------------------------
    val pairsCategory = MediatorLiveData<LinkedHashMap<Long, CurrencyPairAssetShort>>()

    /**
     * Holds the ids last passed to setPairsIdCategory. While it is null, groupByCategory does
     * nothing. collectCategoryPairs falls back to it when pairsCategory is empty.
     */
    private var currentPairsIdCategory: List<Long>? = null
    var currentIdZoneCategorySelected: Long? = null

    var layoutPositionZoneCategorySelected: Int? = null

    // --------------------------[Sorting]--------------------------
    private val sortedPairs = SortedLiveData(
        filteredPairs,
        when {
            // The comparator map is chosen once, from MarketSettings at construction. With names
            // shown, NAME sorts by base symbol; otherwise NameComparators.INITIAL is used.
            // applySort replaces this map later.
            MarketSettings.isShowPairWithName() -> mapOf(
                "NAME" to SymbolComparator(),
                "PRICE" to PriceAscComparator(),
                "VOLUME" to VolumeAscComparator(),
                "CHANGE" to ChangeAscComparator()
            )

            else -> mapOf(
                "NAME" to NameComparators.INITIAL,
                "PRICE" to PriceAscComparator(),
                "VOLUME" to VolumeAscComparator(),
                "CHANGE" to ChangeAscComparator()
            )
        }
    )

    // --------------------------[Groups by Quotes]----------------------------
    private val groupedPairs = MediatorLiveData<Map<Currency, List<CurrencyPairAssetShort>>>()

    // --------------------------[Quotes]--------------------------------------
    private val _quotes = MediatorLiveData<List<Currency>>()

    /**
     * Exposed read-only, but init casts it back to MediatorLiveData so it can add
     * allPairsSuccesses as a source.
     */
    val quotes = _quotes as LiveData<List<Currency>>

    // --------------------------[Tabs]----------------------------------------
    private val _tabCurrency = MediatorLiveData<List<Currency>>()

    /**
     * Holds the placeholder currencies built in updateQuotesAndTabs. Their ids are the tab ids
     * that getCategoryPairsLiveData understands.
     */
    val tabCurrency = _tabCurrency as MediatorLiveData<List<Currency>>

    // --------------------------[Misc]----------------------------------------
    val changePairInSpotTab = MutableLiveData<Long>()

    /**
     * filterPairsByCurrency fills this each time changePairInSpotTab changes.
     */
    var changeCurrencyTabInSpot = MutableLiveData<List<CurrencyPairAssetShort>>()
        private set

    /**
     * The first value is a key into the comparator map (NAME, PRICE, VOLUME or CHANGE). The second
     * is the ascending flag; null makes applySort republish the unsorted pairs.
     */
    val selectedSort = MutableLiveData<Pair<String, Boolean?>>()

    var pastSort: Pair<String, Boolean?> = Pair("", null)

    // true => show pair with name otherwise with symbol
    val showPairWithName = MutableLiveData(MarketSettings.isShowPairWithName())

    /**
     * setShowChangePercent sets this only after it has swapped the sort key.
     */
    private val _showChangePercent = MutableLiveData<Boolean>()

    val showChangePercent = _showChangePercent as LiveData<Boolean>

    // --------------------------[Zone]----------------------------------------
    private val _geZone = DataSource<List<MarketZone>>().apply {
        // Zones come from the repository the same way as the pairs. collectCategoryPairs falls
        // back to the first zone's pairIds.
        setSource(pairsRepo.getZones().asLiveData(viewModelScope.coroutineContext))
    }

    /**
     * The first element is read in collectCategoryPairs when no category ids are set.
     */
    val zoneSuccesses = _geZone.success

    /**
     * Loading state of the zone source.
     */
    val zoneLoading = _geZone.loading

    // --------------------------[PairClick]-------------------------------------
    private val _pairClickEvent = MutableLiveData<Event<Pair<Long, Any>>>()

    /**
     * Each click is wrapped in an Event, which carries the pair id and the payload to observers.
     */
    val pairClickEvent = _pairClickEvent as LiveData<Event<Pair<Long, Any>>>

    // --------------------------[LiveData]-------------------------------------
    private val createdLiveDatas = HashMap<Long, LiveData<List<CurrencyPairAssetShort>>>()

    // --------------------------[Shimmer]--------------------------------------
    val showShimmer = MutableLiveData<Boolean>()

    // ------------------------------------------------------------------------

    private var dailyRefreshTimer: Timer? = null

    // Is first observer
    var isFirstObserver: Boolean = false

    // refresh
    private val _isRefreshEnable = MutableLiveData<Event<Boolean>>()

    val isRefreshEnable = _isRefreshEnable as LiveData<Event<Boolean>>

    /** [postPairClick], as the market lists name it. */
    fun onPairClicked(pairId: Long, payload: Any) = postPairClick(pairId, payload)

    /**
     * postValue lets any thread report a click. Several posts made before dispatch collapse into
     * the last one.
     */
    fun postPairClick(pairId: Long, frag: Any) {
        _pairClickEvent.postValue(Event(Pair(pairId, frag)))
    }

    /**
     * applySort uses this as the observer when no direction is set. Writing sortedPairs triggers
     * reapplySearch through init.
     */
    private fun publishSortedPairs(list: List<CurrencyPairAssetShort>) {
        sortedPairs.value = list
    }

    /**
     * A null quoteId makes the predicate false for every pair, so the result is an empty list. If
     * searchResultList has no value yet, the result is null. For example, quoteId 3 keeps only
     * pairs whose quote id is 3.
     */
    private fun filterPairsByCurrency(quoteId: Long?) {
        val filtered = searchResultList.value?.filter { quoteId != null && quoteId == it.quote.id }
        changeCurrencyTabInSpot.value = filtered
    }

    /**
     * Buckets the pairs by their quote Currency, which relies on Currency equality. mutableMapOf
     * keeps the order in which each quote first appears. For example, [A/USD, B/EUR, C/USD] gives
     * {USD: [A, C], EUR: [B]}.
     */
    private fun groupPairsByCurrency(pairs: List<CurrencyPairAssetShort>) {
        val map = mutableMapOf<Currency, MutableList<CurrencyPairAssetShort>>()
        pairs.forEach { pair ->
            map.getOrPut(pair.quote) { mutableListOf() }.add(pair)
        }
        groupedPairs.value = map
    }

    /**
     * Rebuilds the quote list and the tab placeholders from the unfiltered pair list.
     */
    private fun updateQuotesAndTabs(pairs: List<CurrencyPairAssetShort>) {
        val map = mutableMapOf<Currency, MutableList<CurrencyPairAssetShort>>()
        pairs.forEach { pair ->
            map.getOrPut(pair.quote) { mutableListOf() }.add(pair)
        }
        when {
            // With no pairs the map is empty, so quotes becomes an empty list and _tabCurrency
            // keeps its previous value.
            pairs.isEmpty() -> {
                val currencies = map.keys.sortedWith(EmptyQuotesComparator<Currency>())
                _quotes.value = currencies
            }

            else -> {
                // Sets the tab order. When some pair passes filterLowPriced, the tabs are [-2, 0,
                // -4, -3]; otherwise they are [0, -4, -3].
                val currencies = map.keys.sortedWith(QuotesComparator<Currency>()).toMutableList()
                var list = mutableListOf<Currency>()
                // The value 1 is the index where the 0 tab goes, just after the -2 tab.
                val insertFilteredPairs = if (filterLowPriced(pairs).isNotEmpty()) {
                    insertCurrency(
                        list = list,
                        id = -2L,
                        currentSize = 0
                    )
                    1
                } else {
                    null
                }
                insertCurrency(list = list, id = 0L, currentSize = insertFilteredPairs ?: 0)
                insertCurrency(list = list, id = -4L, currentSize = list.size)
                insertCurrency(list = list, id = -3L, currentSize = list.size)

                _tabCurrency.value = list
                _quotes.value = currencies
            }
        }
    }

    /**
     * Tries three sources in turn: the current pairsCategory map matched against the incoming
     * pairs, then currentPairsIdCategory, then the first zone's pairIds. If none applies, it posts
     * an empty list.
     */
    private fun collectCategoryPairs(
        liveData: MediatorLiveData<List<CurrencyPairAssetShort>>,
        pairs: List<CurrencyPairAssetShort>
    ) {
        val filtered = mutableListOf<CurrencyPairAssetShort>()
        // The lookup is keyed by pair id, so the result follows the order of the incoming pairs.
        // Pairs that are not in the map are dropped.
        if (pairsCategory.value.isNullOrEmpty().not()) {
            pairs.forEach { pair ->
                pairsCategory.value?.get(pair.id)
                    ?.let { pairCategory -> filtered.add(pairCategory) }
            }
        } else if (currentPairsIdCategory.isNullOrEmpty().not()) {
            // getPairsCategories reads searchResultList.value, not the pairs argument. Its order
            // follows that list.
            getPairsCategories(currentPairsIdCategory!!).values.forEach {
                filtered.add(
                    it
                )
            }
        } else if (zoneSuccesses.value.isNullOrEmpty().not() && zoneSuccesses.value?.get(0)?.pairIds
                .isNullOrEmpty().not()
        ) {
            getPairsCategories(zoneSuccesses.value?.get(0)!!.pairIds).values.forEach {
                filtered.add(
                    it
                )
            }
        }
        // postValue delivers on the main thread later. If several posts come before delivery, only
        // the last one reaches observers.
        liveData.postValue(filtered.toList())
    }

    /**
     * Chooses the quote id from changePairInSpotTab, or from the first quote when that is unset.
     * Then it posts that quote's group, or an empty list if no key has that id.
     */
    private fun selectQuoteGroup(
        liveData: MediatorLiveData<List<CurrencyPairAssetShort>>,
        groups: Map<Currency, List<CurrencyPairAssetShort>>
    ) {
        // For example, with quotes [USD(1), EUR(2)] and no tab chosen, id 1 is used and the USD
        // group is posted.
        val currentQuoteId = changePairInSpotTab.value
            ?: if (_quotes.value.isNullOrEmpty().not()) _quotes.value?.get(0)?.id else null

        // Nothing is posted while the quote list is empty, so the tab keeps its old value.
        if (_quotes.value.isNullOrEmpty().not()) {
            liveData.postValue(
                groups.entries.firstOrNull { it.key.id == currentQuoteId }?.value ?: emptyList()
            )
        }
    }

    /**
     * Runs the stored query again, so a re-sort keeps the user's current search.
     */
    private fun reapplySearch() {
        searchPairs(searchQuery)
    }

    // --------------------------[Init Observers]--------------------------

    init {
        // syncFavPairs runs in viewModelScope and is cancelled when the view model is cleared.
        favPairRepo.run {
            viewModelScope.launch { syncFavPairs() }
        }

        // Wires the chain. Sort and name-display changes go into sortedPairs, and sortedPairs
        // updates go into the search.
        sortedPairs.addSource(selectedSort, ::onSortChanged)
        sortedPairs.addSource(showPairWithName, ::onShowPairNameChanged)
        // Every sorted list re-runs the search. Filter publishes the result to searchResultList
        // asynchronously.
        searchResultList.addSource(sortedPairs) { reapplySearch() }
        groupedPairs.addSource(searchResultList, ::groupPairsByCurrency)
        pairsCategory.addSource(searchResultList, ::groupByCategory)
        // filterPairsByCurrency writes changeCurrencyTabInSpot. This source leaves
        // searchResultList's own value unchanged.
        searchResultList.addSource(changePairInSpotTab, ::filterPairsByCurrency)
        (quotes as MediatorLiveData<List<Currency>>).addSource(allPairsSuccesses, ::updateQuotesAndTabs)
    }

    /**
     * Keeps the current search results whose id appears in pairsId. The scan is nested, so its
     * cost grows with results times ids. Order follows searchResultList, not pairsId. For example,
     * results [A(5), B(7), C(9)] and ids [9, 5] give {5: A, 9: C}.
     */
    fun getPairsCategories(pairsId: List<Long>): LinkedHashMap<Long, CurrencyPairAssetShort> {
        val filtered = mutableListOf<CurrencyPairAssetShort>()
        val categoryPairs = searchResultList.value
        var pair: CurrencyPairAssetShort? = null

        if (categoryPairs.isNullOrEmpty().not()) {
            categoryPairs?.forEach { pairDb ->
                pairsId.forEach { pairId ->
                    if (pairDb.id == pairId) {
                        pair = pairDb
                    }
                }

                pair?.let { filtered.add(it) }

                // Resetting the match stops the next result from being added with the previous
                // pair's match.
                pair = null
            }
        }

        val records = linkedMapOf<Long, CurrencyPairAssetShort>()
        filtered.forEach { it -> records[it.id] = it }
        return records
    }

    /**
     * Stores the ids so later search results regroup through groupByCategory. It then fills
     * pairsCategory at once from the current results.
     */
    fun setPairsIdCategory(pairsId: List<Long>) {
        currentPairsIdCategory = pairsId
        pairsCategory.value = getPairsCategories(pairsId)
    }

    /**
     * Returns an existing entry of createdLiveDatas for categoryId. Otherwise it builds a
     * MediatorLiveData whose source depends on the id: 0 means all search results, -2 the pairs
     * above the price threshold, -3 the category pairs, -4 the selected quote group, and any other
     * id the group of the quote with that id.
     */
    fun getCategoryPairsLiveData(categoryId: Long): LiveData<List<CurrencyPairAssetShort>> {
        val localLiveData = createdLiveDatas[categoryId]
        if (localLiveData != null) return localLiveData
        val liveData = MediatorLiveData<List<CurrencyPairAssetShort>>()

        if (categoryId == 0L) {
            liveData.addSource(searchResultList) { liveData.value = it }
        } else if (categoryId == -2L) {
            liveData.apply {
                addSource(searchResultList) {
                    when {
                        // Null or empty search results post an empty list.
                        it.isNullOrEmpty().not() -> postValue(filterLowPriced(it))
                        else -> postValue(emptyList())
                    }
                }
            }
        } else if (categoryId == -3L) {
            liveData.addSource(searchResultList) { collectCategoryPairs(liveData, it) }
        } else if (categoryId == -4L) {
            liveData.addSource(groupedPairs) { selectQuoteGroup(liveData, it) }
        } else {
            liveData.apply {
                addSource(groupedPairs) {
                    when {
                        // When no quote key has the id, the lookup gives null and an empty list is
                        // posted.
                        it.values.isNullOrEmpty()
                            .not() -> postValue(it[it.keys.find { it.id == categoryId }] ?: emptyList())

                        else -> postValue(emptyList())
                    }
                }
            }
        }

        return liveData
    }

    /**
     * This uses setValue, so it must be called on the main thread.
     */
    fun postClickItemChangePair(pair: CurrencyPairOnly) {
        _onClickItemChangePair.value = pair
    }

    /**
     * Matches case-insensitively with Locale.ROOT on the base currency's name or symbol only. A
     * null name counts as no match. sortedPairs must already hold a list, or the non-null
     * assertion throws. For example, "bt" matches a base symbol "BTC".
     */
    private fun filterPairsByQuery(query: String): MutableList<CurrencyPairAssetShort> {
        val q = query.lowercase(Locale.ROOT)
        val filtered = mutableListOf<CurrencyPairAssetShort>()

        sortedPairs.value!!.forEach { pair ->
            val baseNameHas = pair.base.name?.lowercase(Locale.ROOT)?.contains(q) ?: false
            val baseSymbolHas = pair.base.symbol.lowercase(Locale.ROOT).contains(q)

            if (baseNameHas || baseSymbolHas) {
                filtered.add(pair)
            }
        }

        return filtered
    }

    // Builds the pairs of each selected category and keeps them in pairsCategory, keyed by pair id
    private fun groupByCategory(pairs: List<CurrencyPairAssetShort>) {
        // Order follows categoriesIds, not pairs. For example, ids [9, 5] and pairs [A(5), B(7),
        // C(9)] give {9: C, 5: A}. Later entries with the same id replace earlier ones.
        currentPairsIdCategory?.let { categoriesIds ->
            val list = mutableListOf<List<CurrencyPairAssetShort>>()

            categoriesIds.forEach { categoryId ->
                val pairList = mutableListOf<CurrencyPairAssetShort>()

                pairs.forEach { pair ->
                    if (pair.id == categoryId) {
                        pairList.add(pair)
                    }
                }
                list.add(pairList)
            }
            pairsCategory.value = linkedMapOf<Long, CurrencyPairAssetShort>().apply { list.flatten().forEach { put(it.id, it) } }
        }
    }

    // --------------------------[Comparator]--------------------------

    private class NameComparator : Comparator<CurrencyPairAssetShort> {
        /**
         * Reads the setting on every comparison. When names are shown it compares base symbols;
         * otherwise it compares base names, falling back to the symbol when the name is null.
         */
        override fun compare(pair: CurrencyPairAssetShort, other: CurrencyPairAssetShort): Int {
            val pairName =
                if (MarketSettings.isShowPairWithName()) pair.base.symbol else pair.base.name ?: pair.base.symbol
            val otherName =
                if (MarketSettings.isShowPairWithName()) other.base.symbol else other.base.name ?: other.base.symbol

            return compareValues(pairName, otherName)
        }
    }

    private class PriceComparator : Comparator<CurrencyPairAssetShort> {
        override fun compare(pair: CurrencyPairAssetShort, other: CurrencyPairAssetShort): Int {
            // compareValues places a null before any non-null value, so pairs without a price sort
            // first when ascending.
            return compareValues(pair.buy, other.buy)
        }
    }

    private class VolumeComparator : Comparator<CurrencyPairAssetShort> {
        override fun compare(pair: CurrencyPairAssetShort, other: CurrencyPairAssetShort): Int {
            // Null volumes sort before any volume.
            return compareValues(pair.volume, other.volume)
        }
    }

    private class ChangeComparator : Comparator<CurrencyPairAssetShort> {
        override fun compare(pair: CurrencyPairAssetShort, other: CurrencyPairAssetShort): Int {
            // Null change values sort before any change.
            return compareValues(pair.changePercent24h, other.changePercent24h)
        }
    }

    private class PriceReverseComparator : Comparator<CurrencyPairAssetShort> {
        override fun compare(pair: CurrencyPairAssetShort, other: CurrencyPairAssetShort): Int {
            return compareValues(pair.buy, other.buy)
        }
    }

    private class VolumeReverseComparator : Comparator<CurrencyPairAssetShort> {
        override fun compare(pair: CurrencyPairAssetShort, other: CurrencyPairAssetShort): Int {
            return compareValues(pair.volume, other.volume)
        }
    }

    private class ChangeReverseComparator : Comparator<CurrencyPairAssetShort> {
        override fun compare(pair: CurrencyPairAssetShort, other: CurrencyPairAssetShort): Int {
            return compareValues(pair.changePercent24h, other.changePercent24h)
        }
    }

    /**
     * The initial comparator map uses this for NAME when names are shown.
     */
    private class SymbolComparator : Comparator<CurrencyPairAssetShort> {
        override fun compare(pair: CurrencyPairAssetShort, other: CurrencyPairAssetShort): Int {
            return compareValues(pair.base.symbol, other.base.symbol)
        }
    }

    private class PriceAscComparator : Comparator<CurrencyPairAssetShort> {
        override fun compare(pair: CurrencyPairAssetShort, other: CurrencyPairAssetShort): Int {
            return compareValues(pair.buy, other.buy)
        }
    }

    private class VolumeAscComparator : Comparator<CurrencyPairAssetShort> {
        override fun compare(pair: CurrencyPairAssetShort, other: CurrencyPairAssetShort): Int {
            return compareValues(pair.volume, other.volume)
        }
    }

    private class ChangeAscComparator : Comparator<CurrencyPairAssetShort> {
        override fun compare(pair: CurrencyPairAssetShort, other: CurrencyPairAssetShort): Int {
            return compareValues(pair.changePercent24h, other.changePercent24h)
        }
    }

    // --------------------------[Search Filter]-----------------------------
    class SearchFilter(
        private val viewModel: MarketsViewModel
    ) : Filter() {
        /**
         * Holds the list from the last filtering pass.
         */
        private var searchList = mutableListOf<CurrencyPairAssetShort>()

        /**
         * android.widget.Filter calls this on its worker thread. publishResults then runs on the
         * UI thread.
         */
        override fun performFiltering(charSequence: CharSequence): FilterResults {
            val query = charSequence.toString()
            // Stores the raw query so reapplySearch can run it again after a re-sort.
            viewModel.searchQuery = query

            // An empty query hands back the sortedPairs list itself, cast to a mutable list rather
            // than copied.
            searchList = if (query.isEmpty()) {
                viewModel.sortedPairs.value as MutableList<CurrencyPairAssetShort>
            } else {
                viewModel.filterPairsByQuery(query)
            }

            return FilterResults().apply {
                values = searchList
            }
        }

        /**
         * When no values came back, it falls back to the current sorted list, and to an empty list
         * if that is missing or empty.
         */
        override fun publishResults(charSequence: CharSequence, filterResults: FilterResults) {
            searchList = when {
                filterResults.values != null -> {
                    filterResults.values as MutableList<CurrencyPairAssetShort>
                }

                viewModel.sortedPairs.value.isNullOrEmpty().not() -> {
                    viewModel.sortedPairs.value as MutableList<CurrencyPairAssetShort>
                }

                else -> {
                    mutableListOf()
                }
            }

            // Setting this triggers groupedPairs, pairsCategory and every category tab that reads
            // searchResultList.
            viewModel.searchResultList.value = searchList
        }
    }

    /**
     * Observers receive null, which marks that no change-pair click is pending.
     */
    fun clearClickItemChangePair() {
        _onClickItemChangePair.value = null
    }

    // Keeps the pairs whose rial equivalent is above the price threshold
    fun filterLowPriced(listPairs: List<CurrencyPairAssetShort>): List<CurrencyPairAssetShort> {
        // The threshold is 10,000 or 100,000. The test is strictly greater, so a pair at exactly
        // 100,000 is dropped under the larger threshold.
        val price = if (AppConfig.useSmallThreshold()) BigDecimal(10_000) else BigDecimal( 100_000)

        return listPairs.filter {
            it.rialEquivalent > price
        }
    }

    // --------------------------[Refresh]-----------------------------
    fun refreshPairs(fromNoData: Boolean) {
        // Submits the zone and pairs refreshes independently in viewModelScope. Only the pairs
        // refresh exposes events.
        refreshDataZoneCategory.submit(viewModelScope, pairsRepo.refreshZones())
        refreshData.submit(viewModelScope, pairsRepo.refreshPairs())
    }

    // --------------------------[Sorting List]-----------------------------
    fun applySort(newPairWithName: Boolean, newSort: Pair<String, Boolean?>) {
        // Picks the comparator map from the name-display flag. Then it sorts by the key in the
        // given direction, or republishes the unsorted pairs when the direction is null.
        val comparators = if (newPairWithName) {
            mapOf(
                "NAME" to NameComparator(),
                "PRICE" to PriceComparator(),
                "VOLUME" to VolumeComparator(),
                "CHANGE" to ChangeComparator()
            )
        } else {
            mapOf(
                "NAME" to NameComparators.WITHOUT_NAME,
                "PRICE" to PriceReverseComparator(),
                "VOLUME" to VolumeReverseComparator(),
                "CHANGE" to ChangeReverseComparator()
            )
        }

        // The new map must be in place before sort looks up newSort.first.
        sortedPairs.setComparators(comparators)

        newSort.second?.let { isAscending ->
            sortedPairs.sort(newSort.first, isAscending)
        } ?: run {
            // Uses a one-shot source that holds the current unsorted pairs and publishes them
            // through publishSortedPairs.
            sortedPairs.addSource(MutableLiveData<List<CurrencyPairAssetShort>>().apply {
                value = allPairsSuccesses.value
            }, ::publishSortedPairs)
        }
    }

    // --------------------------[Pair Symbol Or Name]-----------------------------
    fun setShowPairWithName(show: Boolean) {
        // Returns early when nothing changed, so the preference is not rewritten. postValue means
        // the re-sort through onShowPairNameChanged runs later.
        if (show == showPairWithName.value) return

        // "1" means names are shown and "0" means symbols are shown; this is the same encoding
        // that saveCurrencyNameSetting uses.
        val currencyNameSettingValue = if (show) "1" else "0"

        appPreferenceManager.setPrefCurrencyNameSetting(valuePrefCurrencyNameSetting = currencyNameSettingValue)
        MarketSettings.setCurrencyNameSetting(currencyNameSettingValue)
        showPairWithName.postValue(show)
    }

    private fun onShowPairNameChanged(show: Boolean) {
        // Re-sorts only when a sort has been selected, so the NAME comparator follows the new
        // display mode.
        selectedSort.value?.let { applySort(show, it) }
    }

    /**
     * Writes back the display mode read when the view model was created, not the current one. It
     * also turns the change-percent setting off.
     */
    fun saveCurrencyNameSetting() {
        val currencyNameSettingValue =
            if (currentIsSymbolOrPair) "1" else "0"
        MarketSettings.setCurrencyNameSetting(currencyNameSettingValue)

        appPreferenceManager.setPrefCurrencyNameSetting(valuePrefCurrencyNameSetting = currencyNameSettingValue)
        MarketSettings.setShowChangePercent(false)
    }

    // --------------------------[Change Percent]-----------------------------
    fun setShowChangePercent(show: Boolean) {
        // Swaps the sort key between CHANGE and VOLUME. The direction is kept only when the
        // previous key was one of those two. For example, ("VOLUME", true) with show true becomes
        // ("CHANGE", true), while ("NAME", false) becomes ("CHANGE", null), which republishes the
        // unsorted list.
        MarketSettings.setShowChangePercent(show)
        selectedSort.value =
            Pair(
                if (show) "CHANGE" else "VOLUME",
                selectedSort.value
                    ?.takeIf { it.first == "CHANGE" || it.first == "VOLUME" }?.second
            )
        _showChangePercent.value = show
    }

    // --------------------------[Sorting List]----------------------------
    private fun onSortChanged(newSort: Pair<String, Boolean?>) {
        // A missing display flag counts as symbols-only.
        applySort(showPairWithName.value ?: false, newSort)
    }

    // --------------------------[Insert Currency]-----------------------------
    fun insertCurrency(
        list: MutableList<Currency>,
        id: Long,
        currentSize: Int
    ) {
        // Inserts a placeholder Currency in which only the id and an empty string are set.
        // currentSize must lie between 0 and the list size, or add throws.
        list.add(
            currentSize, Currency(
                id, null, "", 0, null, null,
                null, null, null, false
            )
        )
    }

    // --------------------------[Search Bar]-----------------------------
    fun searchPairs(query: String) {
        // Blank input is stored as an empty query. The filter then runs asynchronously and
        // publishes into searchResultList.
        searchQuery = if (query.trim().isEmpty()) {
            ""
        } else {
            query
        }
        SearchFilter(this).filter(query)
    }

    /**
     * Each call returns a new filter bound to this view model.
     */
    override fun getFilter(): Filter = SearchFilter(this)
}
