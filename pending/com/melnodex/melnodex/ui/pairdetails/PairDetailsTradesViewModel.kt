package com.melnodex.melnodex.ui.pairdetails

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import gk.PairRepository
import hr.DataSource
import qm.Trade

class PairDetailsTradesViewModel(private val pairsRepo: PairRepository) : ViewModel() {

    private val tradesData = DataSource<List<Trade>>()

    val trades: LiveData<List<Trade>> = tradesData.liveData()

    private val errors: LiveData<Throwable> = tradesData.errors()

    fun loadTrades(pairId: Long) {
        // The flow is collected in viewModelScope's context, so collection stops when this
        // ViewModel is cleared.
        tradesData.setSource(pairsRepo.getTrades(pairId).asLiveData(viewModelScope.coroutineContext))
    }
}
