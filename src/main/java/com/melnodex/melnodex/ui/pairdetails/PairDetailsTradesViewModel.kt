/*
 * Loads the trade list for one pair at a time and exposes it as LiveData for the trades fragment.
 * Each loadTrades call gives the DataSource a new source for trades and errors.
 */
package com.melnodex.melnodex.ui.pairdetails

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import repository.PairRepository
import common.DataSource
import com.melnodex.melnodex.models.OrderBookTradeItem as Trade
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class PairDetailsTradesViewModel @Inject constructor(private val pairsRepo: PairRepository) : ViewModel() {

    private val tradesData = DataSource<List<Trade>>()

    val trades: LiveData<List<Trade>> = tradesData.liveData

    private val errors: LiveData<Throwable> = tradesData.error

    fun loadTrades(pairId: Long) {
        // The repository flow becomes LiveData in viewModelScope's context, so its collection ends
        // when this view model is cleared.
        tradesData.setSource(pairsRepo.getTrades(pairId).asLiveData(viewModelScope.coroutineContext))
    }
}
