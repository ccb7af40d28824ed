/*
 * Merges three repository flows (search history, trending currencies and short wallet items) into
 * one state flow for a currency list screen, and records clicked wallet items in the search
 * history. Each collector class writes only its own field of the state through update and copy, so
 * the three streams can emit in any order. The screen reads uiState, while filterWalletItems reads
 * the wallet list cached from the last successful emission.
 */
package com.melnodex.melnodex.ui.wallet.currency

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import currency.CurrencyRepository
import wallet.WalletRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.melnodex.melnodex.models.SearchHistoryItem as CurrencySearchOffer
import com.melnodex.melnodex.models.WalletSummaryFull as CurrencyTrendItem
import com.melnodex.melnodex.models.WalletItemShort
import resource.Resource

@HiltViewModel
class CurrencyListViewModel @Inject constructor(
    private val walletRepo: WalletRepository,
    private val currencyRepo: CurrencyRepository
) : ViewModel() {
    /**
     * Null until the first Success emission, so filterWalletItems returns without changes before
     * then.
     */
    private var currencyWalletItemShort: List<WalletItemShort>? = null
    /**
     * Reused buffer that is cleared on every history emission.
     */
    private var currencySearchOffers = mutableListOf<CurrencySearchOffer>()
    private val currencyListState = CurrencyListViewState()
    private val viewModelState = MutableStateFlow(CurrencyListViewState())
    /**
     * Eagerly starts collecting in viewModelScope at once, and currencyListState is the value
     * shown until then.
     */
    val uiState = viewModelState.stateIn(
        viewModelScope,
        SharingStarted.Eagerly,
        currencyListState
    )

    init {
        viewModelScope.launch(Dispatchers.IO) {
            walletRepo.getSearchHistory().collect(SearchHistoryCollector())
        }

        // One list lives across every trend emission, so trends build up over time rather than
        // being replaced.
        val trendListOfCurrencyPair = mutableListOf<CurrencySearchOffer>()
        viewModelScope.launch(Dispatchers.IO) {
            // If getTrendList returns null, the safe call skips collecting and trends stay at
            // their default.
            walletRepo.getTrendList()?.collect(TrendListCollector(trendListOfCurrencyPair))
        }

        viewModelScope.launch {
            walletRepo.getWalletItemsShort().collect(WalletItemsCollector())
        }
    }

    inner class SearchHistoryCollector : FlowCollector<List<CurrencySearchOffer>?> {
        override suspend fun emit(value: List<CurrencySearchOffer>?) {
            currencySearchOffers.clear()
            // Keep only the first offer for each id
            value?.forEach { offer ->
                if (currencySearchOffers.find { it.id == offer.id } == null) {
                    currencySearchOffers.add(offer)
                }
            }
            // A snapshot is stored so the state does not share the buffer that the next emission
            // clears.
            val offers = currencySearchOffers.toList()
            viewModelState.update { it.copy(
                historySearch = offers
            ) }
        }
    }

    inner class TrendListCollector(private val list: MutableList<CurrencySearchOffer>) :
        FlowCollector<CurrencyTrendItem> {
        override suspend fun emit(value: CurrencyTrendItem) {
            // An item with a null currency is dropped at the next line, and a currency id already
            // in the list is ignored, so the state changes only when a new currency arrives.
            if (list.find { it.id == value.currency?.id } == null) {
                val model = value.currency ?: return
                list.add(
                    CurrencySearchOffer(
                        model.id,
                        model.symbol ?: "",
                        model.fullName ?: "",
                        null
                    )
                )
                // The whole list built so far is re-sorted after each addition.
                val sorted = list.sortedWith(TrendListComparator())
                viewModelState.update { it.copy(
                    trends = sorted
                ) }
            }
        }
    }

    inner class WalletItemsCollector : FlowCollector<Resource<List<WalletItemShort>>> {
        override suspend fun emit(value: Resource<List<WalletItemShort>>) {
            // Other Resource cases leave both the cache and the shown list unchanged.
            if (value is Resource.Success) {
                currencyWalletItemShort = value.data
                val items = value.data.orEmpty()
                viewModelState.update { it.copy(
                    walletItems = items
                ) }
            }
        }
    }

    var querySearch = ""

    fun filterWalletItems(query: String?) {
        val walletItems = currencyWalletItemShort ?: return

        // A null or empty query restores the full cached list, and any other query keeps items
        // whose symbol or name contains it, ignoring case; "bt" matches the symbol "BTC", and
        // items with a null currency never match.
        if (query.isNullOrEmpty())
            // A later wallet emission overwrites this filtered list with the full one.
            viewModelState.value = viewModelState.value.copy(
                walletItems = walletItems
            )
        else {
            viewModelState.value = viewModelState.value.copy(
                walletItems = walletItems.filter {
                    it.currency?.symbol?.contains(query, ignoreCase = true) == true
                            || it.currency?.name?.contains(query, ignoreCase = true) == true
                }
            )
        }
    }

    fun notifyItemClicked(walletItemShort: WalletItemShort) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                val coinId = walletItemShort.currencyId

                val currencyCode = currencyRepo.getCurrencyEnglish(coinId).symbol
                val symbolUrl = currencyRepo.getCurrencyEnglish(coinId).iconUrl ?: ""
                val currencyName = walletItemShort.currency?.fullName ?: ""

                // The symbol and icon come from the currency repository, the name from the clicked
                // item, and a missing icon or name is stored as an empty string.
                walletRepo.addSearchHistory(coinId, symbol = currencyCode, name = currencyName, iconUrl = symbolUrl)
            }
        }
    }

    fun removeAllSearchHistory() {
        viewModelScope.launch {
            walletRepo.deleteAllSearchHistory()
            // This resets only the local buffer, and historySearch changes only when the history
            // flow emits again.
            currencySearchOffers = mutableListOf()
        }
    }
}
