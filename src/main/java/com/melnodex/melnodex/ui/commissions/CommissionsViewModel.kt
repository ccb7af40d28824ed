/*
 * Loads the data for the commission screen from two repositories and exposes it as LiveData. Trade
 * fees and currencies go through DataSource wrappers that keep success and error streams apart,
 * while commission level and turnover are plain LiveData. Every load starts once, from init, and
 * each repository flow is turned into LiveData using the view model scope's coroutine context.
 * Callers also use it to parse amount strings and to pick the currency symbol from the app config.
 */
package com.melnodex.melnodex.ui.commissions

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.melnodex.melnodex.R
import commission.CommissionRepository
import config.AppConfig
import common.DataSource
import currency.CurrencyRepository
import model.CommissionLevel
import com.melnodex.melnodex.models.Currency
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import model.TradeFee
import model.Turnover
import java.math.BigDecimal
import java.math.RoundingMode
import kotlinx.coroutines.launch

@HiltViewModel
class CommissionsViewModel @Inject constructor(
    private val currencyRepo: CurrencyRepository,
    private val commissionRepo: CommissionRepository
) : ViewModel() {

    /**
     * The public success and error fields are read from this instance once, at construction;
     * loadCurrencyList only attaches a source to it later.
     */
    private var _currencyListData = DataSource<List<Currency>>()
    val currencyListSuccess = _currencyListData.success
    val currencyListError = _currencyListData.error

    private var _tradeFeesData = DataSource<List<TradeFee>>()
    val tradeFeesSuccess = _tradeFeesData.success
    val tradeFeesError = _tradeFeesData.error

    private var _commissionLevelSuccess = MutableLiveData<CommissionLevel>()
    val commissionLevelSuccess: LiveData<CommissionLevel>
        get() = _commissionLevelSuccess

    private var _turnoverSuccess = MutableLiveData<Turnover>()
    val turnoverSuccess: LiveData<Turnover>
        get() = _turnoverSuccess

    /**
     * None of the three loads suspends, so they run back to back inside this one coroutine.
     */
    init {
        viewModelScope.launch {
            loadTradeFees()
            loadCurrencyList()
            loadCommissionLevelAndTurnover()
        }
    }

    // A new LiveData is created on every access
    val commissionEnabled: LiveData<Boolean>
        get() = commissionRepo.commissionEnabled().asLiveData(viewModelScope.coroutineContext)

    private fun loadCurrencyList() {
        _currencyListData.setSource(currencyRepo.currencyList().asLiveData(viewModelScope.coroutineContext))
    }

    private fun loadTradeFees() {
        _tradeFeesData.setSource(commissionRepo.tradeFees().asLiveData(viewModelScope.coroutineContext))
    }

    /** The symbol of the currency amounts show in: toman when the settings choose it, else rial. */
    fun getCurrencySymbolResId() = if (AppConfig.isTomanActive()) R.string.toman_symbol else R.string.rial_symbol

    // When the flag is set, the amount is divided by ten; a null value then gives null instead of zero
    fun parseAmount(value: String?) = if (AppConfig.isFeeScaled) value?.let {
        // Commas are dropped, and the quotient keeps the input's scale under half-even rounding.
        // For example, "1,255" gives 1255/10 = 125.5, which rounds to 126, while "1,245" gives
        // 124. Text that is not a number makes the BigDecimal constructor throw.
        BigDecimal(it.replace(",", "")).divide(BigDecimal.valueOf(10), RoundingMode.HALF_EVEN)
    } else if (value != null) BigDecimal(value.replace(",", ""))
    else BigDecimal.ZERO

    // Replaces the backing LiveData instances; the public getters return the current ones
    fun loadCommissionLevelAndTurnover() {
        // Each call builds new LiveData objects from the repository flows.
        _commissionLevelSuccess = commissionRepo.commissionLevel()
            .asLiveData(viewModelScope.coroutineContext) as MutableLiveData<CommissionLevel>
        _turnoverSuccess = commissionRepo.turnover()
            .asLiveData(viewModelScope.coroutineContext) as MutableLiveData<Turnover>
    }
}
