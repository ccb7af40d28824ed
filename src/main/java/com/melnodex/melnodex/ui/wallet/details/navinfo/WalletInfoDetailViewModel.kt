/*
 * Loads a currency's wallet detail and its history from WalletRepository into DataSource-backed
 * LiveData, and keeps the selected chart periods for value and percent. loadDetails starts both
 * loads together, but the loading and error state shown are taken from the history source only.
 * Both periods start at PortfolioPeriod.ONE_WEEK and change when a position is picked.
 */
package com.melnodex.melnodex.ui.wallet.details.navinfo

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.melnodex.melnodex.ui.portfolio.PortfolioPeriod
import common.DataSource
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import wallet.WalletRepository
import com.melnodex.melnodex.models.NavDetail as WalletDetail

@HiltViewModel
class WalletInfoDetailViewModel @Inject constructor(
    private val walletRepo: WalletRepository,
) : ViewModel() {

    private val _detailInfo = DataSource<WalletDetail>()
    val detailInfo = _detailInfo.liveData

    private val _detailHistoryInfo = DataSource<List<WalletDetail>>()
    val detailHistoryInfo = _detailHistoryInfo.liveData

    private val error = _detailHistoryInfo.errors
    val loading = _detailHistoryInfo.loading

    /**
     * hasError becomes true whenever the history error holds a non-null value and false when it
     * holds null; it has no value until error first emits.
     */
    val hasError = MediatorLiveData<Boolean>().apply {
        addSource(error) {
            value = it != null
        }
    }

    private val periodDaysForValue = MutableLiveData(PortfolioPeriod.ONE_WEEK.days)
    val daysForValue: LiveData<Int> = periodDaysForValue

    private val periodDaysForPercent = MutableLiveData(PortfolioPeriod.ONE_WEEK.days)
    val daysForPercent: LiveData<Int> = periodDaysForPercent

    fun loadDetails(currencyId: Long){
        _detailInfo.load(
            walletRepo.getDetail(currencyId).asLiveData(viewModelScope.coroutineContext)
        )

        _detailHistoryInfo.load(
            walletRepo.getDetailHistory(currencyId).asLiveData(viewModelScope.coroutineContext)
        )
    }

    /**
     * Takes the first PortfolioPeriod whose index equals position; a position with no match throws
     * IndexOutOfBoundsException.
     */
    fun setPercentPeriod(position: Int) {
        periodDaysForPercent.value =
            PortfolioPeriod.values().filter { it.index == position }[0].days
    }

    fun setValuePeriod(position: Int) {
        periodDaysForValue.value =
            PortfolioPeriod.values().filter { it.index == position }[0].days
    }
}
