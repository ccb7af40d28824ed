/*
 * Exposes two data sets for the chart screens: the locally stored most-volume pairs, wired once in
 * init, and the global currencies that setGlobalPairs loads on request. Global currencies come
 * from the database flow and are merged by id into a list published through global. Whenever the
 * database emits an empty list, globalRemoteData is pointed at the remote chart source instead, so
 * the UI has to observe both outputs. Calling setGlobalPairs again cancels the earlier collection
 * before starting a new one.
 */
package com.melnodex.melnodex.ui.marketchartoverview

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.melnodex.melnodex.models.CurrencyPairShort
import common.DataSource
import currency.GlobalCurrencyRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import com.melnodex.melnodex.models.GlobalCurrencyShort
import repository.PairRepository
import resource.Resource

@HiltViewModel
class ChartViewModel @Inject constructor(
    private val pairRepository: PairRepository,
    private val currencyRepository: GlobalCurrencyRepository,
) : ViewModel() {

    private val pairItemsData: DataSource<List<CurrencyPairShort?>> = DataSource()
    val pairItems: LiveData<List<CurrencyPairShort?>>

    private val globalData = MutableLiveData<List<GlobalCurrencyShort?>>()
    val global: LiveData<List<GlobalCurrencyShort?>> = globalData

    val globalRemoteData: DataSource<List<GlobalCurrencyShort>> = DataSource()

    private var globalJob: Job? = null

    init {

        // The flow is collected inside viewModelScope's context, so collection ends when the
        // ViewModel is cleared.
        val data: LiveData<List<CurrencyPairShort?>> = pairRepository.getLocalMostVolumePairs().asLiveData(viewModelScope.coroutineContext)

        // Each local emission is wrapped as a Resource.Success before it reaches the DataSource.
        pairItemsData.setSource(data.map { Resource.Success(it) })
        pairItems = pairItemsData.liveData
    }


    fun setGlobalPairs() {
        // The accumulator belongs to this one call, so each call starts from an empty list and
        // carries entries over between emissions of the same collection.
        val list = ArrayList<GlobalCurrencyShort?>()
        // Cancelling the previous job keeps two collections from writing into globalData at the
        // same time.
        globalJob?.cancel()
        globalJob = viewModelScope.launch {
            currencyRepository.getGlobalsFromDatabase()
                .collect { currencies: List<GlobalCurrencyShort?> ->
                    if (currencies.isNotEmpty()) {
                        // Merge the emitted currencies into the accumulated list, skipping ids already present
                        for (currency in currencies) {
                            // Only the first entry for each id is kept, so a later emission with
                            // the same id does not replace it. For example, emissions [A1, B2] and
                            // then [B2', C3] give [A1, B2, C3].
                            if (list.none { it?.id == currency?.id }) {
                                list.add(currency)
                            }
                        }
                        // A new list is published rather than the mutable accumulator, which keeps
                        // changing on later emissions.
                        globalData.value = list.toSet().toList()
                    }
                    // Every empty emission calls setSource again with a fresh remote flow.
                    if (currencies.isEmpty()) {
                        // Nothing stored locally, load the currencies from the remote source
                        globalRemoteData.setSource(
                            currencyRepository.getGlobalsForChart(viewModelScope)
                                .asLiveData(viewModelScope.coroutineContext)
                        )
                    }
                }
        }
    }


}
