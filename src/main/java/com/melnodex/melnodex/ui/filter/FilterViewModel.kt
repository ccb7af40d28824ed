/*
 * Holds the filter dialog's state for orders and transactions. It keeps one FilterState in a
 * StateFlow, with separate mutable selection lists for currencies, pairs and transaction types
 * that live outside that state. The loaders collect repository flows and push loading flags, data
 * or errors into the state or into the message flow. filterCurrencies and filterPairs narrow
 * cached full lists by a search string. Selections are restored from JSON strings, changed through
 * select and deselect calls, and read back through the two getter pairs.
 */
package com.melnodex.melnodex.ui.filter

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.melnodex.melnodex.models.Currency
import com.melnodex.melnodex.models.CurrencyPairOnly
import com.melnodex.melnodex.models.FilterItem
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.flow.updateAndGet
import kotlinx.coroutines.launch
import currency.CurrencyRepository
import repository.PairRepository
import resource.Resource
import status.StatusRepository
import filter.FilterState

@HiltViewModel
class FilterViewModel @Inject constructor(
    val pairsRepo: PairRepository,
    val currencyRepository: CurrencyRepository,
    val statusesRepository: StatusRepository,
    private val gson: Gson
) : ViewModel() {

    private val filterDialogState by lazy {
        // The initial state uses MY_ORDER when filterTYpeArgument is null.
        FilterState(filterTYpeArgument ?: FilterType.MY_ORDER)
    }

    private val viewModelState = MutableStateFlow(filterDialogState)
    /**
     * Because sharing starts eagerly, uiState mirrors viewModelState from creation and starts from
     * the same initial value.
     */
    val uiState = viewModelState.stateIn(viewModelScope, SharingStarted.Eagerly, filterDialogState)

    /**
     * Repository errors go here, or a bare Throwable when the error is null. With no replay
     * buffer, an error emitted while nothing collects is not kept.
     */
    private val _message: MutableSharedFlow<Throwable> = MutableSharedFlow()
    val message: SharedFlow<Throwable> = _message

    var filterTYpeArgument: FilterType? = null
        private set
    /**
     * Null means no buy/sell filter is active; setBuyFilter toggles it and mirrors it into the
     * state.
     */
    private var isBuyFilterMyOrder: Boolean? = null

    /**
     * These selections are kept outside uiState, so changing them emits nothing. They are read
     * only through the two getter pairs.
     */
    private val selectedCurrencyPairOnly = mutableListOf<CurrencyPairOnly>()
    private val selectedCurrencyList = mutableListOf<Currency>()
    private val filterTypeTransaction = mutableListOf<FilterItem>()

    /**
     * These are the full lists cached by loadFilterData and used as the source for search
     * filtering. They stay null until a load delivers data, so filtering before then writes null
     * into the state.
     */
    private var allCurrency: List<Currency>? = null
    private var allPair: List<CurrencyPairOnly>? = null

    fun isCurrencySelected(item: Currency?) = selectedCurrencyList.contains(item)

    fun isPairSelected(item: CurrencyPairOnly?) = selectedCurrencyPairOnly.contains(item)

    fun isTransactionTypeSelected(item: FilterItem?) = filterTypeTransaction.contains(item)

    /**
     * A null type leaves the state untouched but still clears filterTYpeArgument. ALL_TRANSACTION
     * also starts loading the status list.
     */
    fun setFilterType(type: FilterType?) {
        type?.let { viewModelState.value = viewModelState.value.copy(filterType = type) }
        if (type == FilterType.ALL_TRANSACTION) getFilterTypeAllTransaction()
        this.filterTYpeArgument = type
    }

    fun setSelectedCurrency(currency: Currency?) {
        viewModelState.value = viewModelState.value.copy(selectedCurrency = currency)
    }

    fun setStatusFilter(filterType: FilterTypeLoginHistory) {
        viewModelState.value = viewModelState.value.copy(filterTypeLoginHistory = filterType)
    }

    /**
     * On Loading, the state is copied before showLoading runs, so the previous state object is not
     * changed in place.
     */
    private fun getFilterTypeAllTransaction() = viewModelScope.launch {
        statusesRepository.getStatuses().collect { resource ->
            when (resource) {
                is Resource.Loading ->
                    viewModelState.value = viewModelState.updateAndGet { it.copy().apply { showLoading() } }
                is Resource.Success ->
                    viewModelState.value = viewModelState.value.copy(
                        filterDataLoaded = true,
                        statusList = resource.data
                    )
                is Resource.Error -> _message.emit(resource.error ?: Throwable())
            }
        }
    }

    // Choosing the already active option again clears the buy/sell filter.
    fun setBuyFilter(item: Boolean?) {
        // For example, null then true gives true, true then true gives null, and true then false
        // gives false.
        if (isBuyFilterMyOrder == null || isBuyFilterMyOrder != item)
            isBuyFilterMyOrder = item
        else
            isBuyFilterMyOrder = null
        viewModelState.value = viewModelState.value.copy(buyFilterMyOrder = isBuyFilterMyOrder)
    }

    fun clearError() {
        viewModelState.value = viewModelState.value.copy(filterDataLoading = false)
    }

    fun selectCurrency(currency: Currency) {
        // Removing before adding keeps a single equal element in the list and moves a reselected
        // one to the end.
        selectedCurrencyList.remove(currency)
        selectedCurrencyList.add(currency)
    }

    fun selectPair(pairId: CurrencyPairOnly) {
        selectedCurrencyPairOnly.remove(pairId)
        selectedCurrencyPairOnly.add(pairId)
    }

    fun selectTransactionType(item: FilterItem?) {
        item?.let {
            filterTypeTransaction.remove(item)
            filterTypeTransaction.add(item)
        }
    }

    fun deselectCurrency(currency: Currency) {
        selectedCurrencyList.remove(currency)
    }

    fun deselectPair(pairId: CurrencyPairOnly) {
        selectedCurrencyPairOnly.remove(pairId)
    }

    fun deselectTransactionType(item: FilterItem?) {
        item?.let {
            filterTypeTransaction.remove(item)
        }
    }

    fun clearStatusFilters() {
        filterTypeTransaction.clear()
        // The transaction selection list and the state's status filters are cleared together.
        viewModelState.update { it.copy().apply { clearStatusFilters() } }
    }

    fun filterCurrencies(value: String) {
        // An empty query restores the full cached list. Otherwise matching is case-insensitive on
        // name or symbol, so "bt" matches symbol "BTC".
        val filter = if (value.isEmpty()) allCurrency
        else allCurrency?.filter {
            it.name?.contains(value, true) == true ||
                    it.symbol.contains(value, true)
        }
        viewModelState.value = viewModelState.value.copy(currencies = filter)
    }

    fun filterPairs(value: String) {
        val filter = if (value.isEmpty()) allPair
        else allPair?.filter {
            // Only the pair's base currency is searched, by name or symbol.
            it.base.name?.contains(value, true) == true ||
                    it.base.symbol.contains(value, true)
        }
        viewModelState.value = viewModelState.value.copy(pairs = filter)
    }

    fun loadFilterData(filterType: FilterType) {
        // MY_ORDER loads pairs; every other type loads currencies.
        if (filterType == FilterType.MY_ORDER) viewModelScope.launch {
            pairsRepo.getAllPairsOnly(false).collect { resource ->
                when (resource) {
                    is Resource.Loading ->
                        viewModelState.value = viewModelState.updateAndGet { it.copy().apply { showLoading() } }
                    is Resource.Success -> {
                        allPair = resource.data
                        viewModelState.value = viewModelState.value.copy(
                            pairs = resource.data,
                            filterDataLoaded = true
                        )
                    }
                    is Resource.Error -> _message.emit(resource.error ?: Throwable())
                }
            }
        } else viewModelScope.launch {
            // This branch receives plain lists with no loading or error cases, and each emission
            // replaces the cache and the shown list.
            currencyRepository.getCurrencies().collect {
                allCurrency = it
                viewModelState.value = viewModelState.value.copy(
                    currencies = it,
                    filterDataLoaded = true
                )
            }
        }
        // The loading flag is set after the chosen coroutine has been launched.
        viewModelState.value = viewModelState.value.copy(filterDataLoading = true)
    }

    fun restoreSelectedCurrencies(currenciesJson: String?) {
        parseCurrencies(currenciesJson).forEach {
            selectedCurrencyList.remove(it)
            selectedCurrencyList.add(it)
        }
    }

    /**
     * The literal string "null" gives an empty list. Gson returns null for null input, which
     * orEmpty turns into an empty list.
     */
    fun restoreSelectedPairs(pairsJson: String?) {
        (if (pairsJson == "null") emptyList()
        else gson.fromJson(
            pairsJson,
            Array<CurrencyPairOnly>::class.java
        )?.asList().orEmpty()).forEach {
            selectedCurrencyPairOnly.remove(it)
            selectedCurrencyPairOnly.add(it)
        }
    }

    fun restoreTransactionTypes(typesJson: String?) {
        (if (typesJson == "null") emptyList()
        else gson.fromJson(
            typesJson,
            Array<FilterItem>::class.java
        )?.asList().orEmpty()).forEach {
            // Gson can leave null elements in the array, and they are skipped here.
            if (it != null) {
                filterTypeTransaction.remove(it)
                filterTypeTransaction.add(it)
            }
        }
    }

    /**
     * These pairs hold the live selection lists themselves, so later selections show through them.
     */
    fun getSelectedCurrenciesAndTypes() =
        Pair(
            first = selectedCurrencyList,
            second = filterTypeTransaction
        )

    fun getSelectedPairsAndBuyFilter() =
        Pair(
            first = selectedCurrencyPairOnly,
            second = isBuyFilterMyOrder
        )

    fun clearAllFilters() {
        selectedCurrencyPairOnly.clear()
        selectedCurrencyList.clear()
        filterTypeTransaction.clear()
        isBuyFilterMyOrder = null
        // Both the field and the state's buy filter are reset, and the clear flag is raised in the
        // state.
        viewModelState.value = viewModelState.value.copy(buyFilterMyOrder = null, clear = true)
    }

    /**
     * Parsing follows restoreSelectedPairs: "null" or null input gives an empty list.
     * restoreSelectedCurrencies uses this method.
     */
    fun parseCurrencies(currenciesJson: String?): List<Currency> =
        if (currenciesJson == "null") emptyList()
        else gson.fromJson(
            currenciesJson,
            Array<Currency>::class.java
        )?.asList().orEmpty()
}
