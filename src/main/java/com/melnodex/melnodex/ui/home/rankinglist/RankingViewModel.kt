/*
 * Fetches gainers, losers and trends lists from HomeRepository into three LiveData values, and
 * carries navigation events for the fragment. Each get call launches a coroutine on the IO
 * dispatcher in viewModelScope. That coroutine collects the repository flow and posts every
 * emission, so callers receive results only through the observed LiveData.
 */
package com.melnodex.melnodex.ui.home.rankinglist

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melnodex.melnodex.models.CurrencyPair
import common.Event
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import home.HomeRepository

class RankingViewModel(private val homeRepo: HomeRepository) : ViewModel() {

    private val mutableGainers = MutableLiveData<List<CurrencyPair>>()
    val gainers: LiveData<List<CurrencyPair>> get() = mutableGainers

    private val mutableLosers = MutableLiveData<List<CurrencyPair>>()
    val losers: LiveData<List<CurrencyPair>> get() = mutableLosers

    private val mutableTrends = MutableLiveData<List<CurrencyPair>>()
    val trends: LiveData<List<CurrencyPair>> get() = mutableTrends

    fun getGainers() {
        // postValue is required off the main thread; emissions posted before the main thread
        // handles them are merged, and only the latest is kept.
        viewModelScope.launch(Dispatchers.IO) {
            homeRepo.getGainers().also { rankings ->
                rankings.collect { mutableGainers.postValue(it) }
            }
        }
    }

    fun getLosers() {
        viewModelScope.launch(Dispatchers.IO) {
            homeRepo.getLosers().also { rankings ->
                rankings.collect { mutableLosers.postValue(it) }
            }
        }
    }

    fun getTrends() {
        viewModelScope.launch(Dispatchers.IO) {
            homeRepo.getTrends().also { rankings ->
                rankings.collect { mutableTrends.postValue(it) }
            }
        }
    }

    /**
     * Public so the fragment's click subscriber can post (item id, clicked view) pairs; the view
     * is typed as Any?.
     */
    val mutableNavigation = MutableLiveData<Event<Pair<Long, Any?>>>()
    val navigation: LiveData<Event<Pair<Long, Any?>>> get() = mutableNavigation
}
