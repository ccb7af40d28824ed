/*
 * Backs the pair search screen. At construction, three coroutines copy repository streams into
 * LiveData: recent visits, trends, and the full local pair list. search() passes the query to an
 * Android Filter. Its performFiltering matches the query against the base currency names and
 * symbol, and its publishResults sets the matches on searchList. Before the local pairs have
 * arrived, filtering runs over an empty list, so searches made then return nothing.
 */
package com.melnodex.melnodex.ui.search

import android.widget.Filter
import android.widget.Filterable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melnodex.data.local.entities.PairHistoryType
import com.melnodex.melnodex.models.CurrencyShortPairShort
import com.melnodex.melnodex.models.PairLabel
import repository.PairRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import resource.Resource
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class PairSearchViewModel @Inject constructor(private val pairRepo: PairRepository) : ViewModel(),
    Filterable {

    private val _trendList: MutableLiveData<List<PairLabel>> = MutableLiveData()
    val trends: LiveData<List<PairLabel>> = _trendList

    private val _recentVisited: MutableLiveData<List<PairLabel>> = MutableLiveData()
    val recentVisited: LiveData<List<PairLabel>> = _recentVisited

    private val pairsMainData: MutableLiveData<List<CurrencyShortPairShort>> = MutableLiveData()
    private val pairsMain: LiveData<List<CurrencyShortPairShort>> = pairsMainData

    private val error: MutableLiveData<Throwable> = MutableLiveData()

    private var searchQuery: String = ""
    private val _searchList: MediatorLiveData<List<CurrencyShortPairShort>> = MediatorLiveData()
    val searchList: LiveData<List<CurrencyShortPairShort>> = _searchList

    init {
        viewModelScope.launch(Dispatchers.IO) {
            pairRepo.getRecentVisitedList()
                .collect { list ->
                    _recentVisited.postValue(list.reversed().distinct())
                }
        }
        viewModelScope.launch(Dispatchers.IO) {
            pairRepo.getTrendList()
                .collect { list ->
                    _trendList.postValue(list)
                }
        }
        // Runs on the default scope dispatcher; postValue is used anyway. Non-Success resources
        // and Success with null data are ignored, so the previous list stays in place.
        viewModelScope.launch {
            pairRepo.getAllPairsShortLocal().collect {
                when (it) {
                    is Resource.Success -> {
                        it.data?.let { list ->
                            pairsMainData.postValue(list)
                        }
                    }
                    else -> {}
                }
            }
        }
    }

    // Matches the query case-insensitively against the base currency's names and symbol
    private fun filterPairs(query: String): List<CurrencyShortPairShort> {
        val searchText: String = query.lowercase()
        // Reads the latest cached list at the moment of filtering rather than observing it, so
        // pairs that load later are not applied to an earlier query.
        return pairsMain.value.orEmpty().filter { pair ->
            listOf(
                pair.base?.nameFa,
                pair.base?.nameEn,
                pair.base?.symbol
            ).any { it?.lowercase()?.contains(searchText) == true }
        }

    }

    fun search(query: String) {
        // Blank input becomes an empty string, while any other input is kept untrimmed;
        // performFiltering then overwrites this with the trimmed text.
        searchQuery = query.trim().let { if (it.isEmpty()) "" else query }
        // Filtering is asynchronous: results arrive later through publishResults, not on return
        // from this call.
        filter.filter(query)
    }

    private val searchFilter: Filter = SearchFilter()

    override fun getFilter(): Filter = searchFilter

    inner class SearchFilter : Filter() {

        private var list: List<CurrencyShortPairShort> = ArrayList()

        override fun performFiltering(charSequence: CharSequence): FilterResults {
            searchQuery = charSequence.trim().toString()
            // A blank query publishes an empty list instead of every pair.
            list = if (searchQuery.isEmpty()) {
                ArrayList()
            } else {
                filterPairs(searchQuery)
            }

            val filterResults = FilterResults()
            filterResults.values = list
            return filterResults
        }

        override fun publishResults(charSequence: CharSequence, filterResults: FilterResults) {
            list = if (filterResults.values != null) filterResults.values as MutableList<CurrencyShortPairShort>
            else ArrayList()
            // Filter calls publishResults on the UI thread, which is why setValue is used here
            // rather than postValue.
            _searchList.value = list
        }
    }

    fun refreshPairs() {
        pairRepo.refreshPairs()
    }

    fun addRecentVisited(pairId: Long) {
        // Tags the visit with the PairSearch history type.
        pairRepo.addRecentVisited(pairId, PairHistoryType.PairSearch.getType())
    }
}
