/*
 * Backs a price-alert screen by loading one currency pair and the alert list from repositories
 * into LiveData, checking a typed target amount against the pair's buy price, and creating or
 * deleting alerts. Changes to amount feed amountError through a MediatorLiveData, so validation
 * re-runs on each edit while amountError is observed. Creation and deletion each go through a
 * SubmissionLiveData that exposes in-progress, success and error events. loadPair must have
 * delivered a pair first, because validation, the default amount, filtering and creation all read
 * pairSuccess.value.
 */
package com.melnodex.melnodex.ui.pricealert

import repository.AlertRepository
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import com.melnodex.melnodex.models.CurrencyPair
import com.melnodex.melnodex.models.CurrencyPriceAlert
import com.melnodex.utils.SubmissionLiveData
import config.AppConfig
import common.DataSource
import common.Event
import java.math.BigDecimal
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import repository.PairRepository
import validation.AmountError

@HiltViewModel
class PriceAlertViewModel @Inject constructor(
    private val alertRepo: AlertRepository,
    private val pairRepo: PairRepository
) : ViewModel() {

    val amount = MutableLiveData(BigDecimal.ZERO)

    private val priceAlertListDataSource = DataSource<List<CurrencyPriceAlert>>()
    val priceAlertListSuccess = priceAlertListDataSource.success
    private val priceAlertListErrors = priceAlertListDataSource.errors

    private val _priceAlertFilterList = MediatorLiveData<List<CurrencyPriceAlert>>()
    val priceAlertFilterList: LiveData<List<CurrencyPriceAlert>> = _priceAlertFilterList

    private var pairDataSource: DataSource<CurrencyPair> = DataSource()
    val pairSuccess: LiveData<CurrencyPair> = pairDataSource.success
    private val _pairErrors: LiveData<Throwable?> = pairDataSource.error

    private val priceAlertCreationData = SubmissionLiveData<Unit>()
    val isCreatingPriceAlert = priceAlertCreationData.isSubmitting
    val onPriceAlertCreated = priceAlertCreationData.submittedEvent
    val onPriceAlertCreationError = priceAlertCreationData.errorEvent

    private val priceAlertDeleteData = SubmissionLiveData<Unit>()
    private val isDeletingPriceAlert = priceAlertDeleteData.isSubmitting
    val onPriceAlertDeleted = priceAlertDeleteData.submittedEvent
    val onPriceAlertDeletionError = priceAlertDeleteData.errorEvent

    private val _amountError = MediatorLiveData<AmountError?>()
    val amountError: MediatorLiveData<AmountError?> = _amountError

    init {
        // Each new amount value re-runs validateAmount; the boolean result is ignored here, and
        // only the posted error matters.
        _amountError.addSource(amount) { validateAmount() }
    }

    fun deletePriceAlert(alertId: Long) {
        priceAlertDeleteData.submit(
            viewModelScope, alertRepo.deletePriceAlert(alertId)
        )
    }

    /**
     * Takes a one-time snapshot of the current list and pair, so it must be called again after
     * either one changes; a list that has not loaded yet gives null.
     */
    fun filterPriceAlertsByPair() {
        _priceAlertFilterList.value =
            priceAlertListSuccess.value?.filter { it.pairId == pairSuccess.value?.id }
    }

    fun loadPriceAlerts() {
        priceAlertListDataSource.setSource(alertRepo.getAlerts().asLiveData(viewModelScope.coroutineContext))
    }

    fun onClickCreatePriceAlert() {
        // validateAmount returns true for an error or an unknown state, so creation stops in both
        // cases.
        if (validateAmount()) return

        val pair = pairSuccess.value
        // With no loaded pair or no base currency, nothing is created and no error is raised.
        val currencyId = pair?.base?.id ?: return
        val pairId = pair.id
        // Prices quoted in the currency with id 2 are multiplied by 10 when the config flag is set
        val priceAlert = (if (pair.quote?.id == 2L && AppConfig.shouldScalePrice()) {
            // For example, 1.5 is sent as 15.0; this scaling happens after validation, so the
            // limit check used the unscaled amount.
            amount.value?.times(BigDecimal.valueOf(10))
        } else amount.value) ?: return

        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                // The name is looked up on the IO dispatcher, and a missing name is sent as an
                // empty string.
                val currencyName = alertRepo.getCurrencyName(currencyId) ?: ""
                withContext(Dispatchers.Main) {
                    priceAlertCreationData.submit(
                        viewModelScope,
                        alertRepo.createPriceAlert(pairId, priceAlert, currencyName)
                    )
                }
            }
        }
    }

    fun setDefaultAmount() {
        // compareTo treats 0.00 as zero, which equals() would not; the result stays null if no
        // pair has loaded.
        if (amount.value == null || amount.value?.compareTo(BigDecimal.ZERO) == 0) {
            amount.value = pairSuccess.value?.buy
        }
    }

    fun loadPair(pairId: Long) {
        pairDataSource.setSource(pairRepo.getPair(pairId).asLiveData(viewModelScope.coroutineContext))
    }

    /**
     * The method returns true when the amount is invalid, and also when there is no amount or buy
     * price, and in that last case it posts nothing. The valid range is buy/100 to buy*100,
     * inclusive; for buy 250.00 that is 2.50 to 25000.00. div keeps the scale of buy and rounds
     * half-even.
     */
    fun validateAmount(): Boolean {
        val thisAmount = amount.value ?: return true

        val minPrice = pairSuccess.value?.buy?.div(BigDecimal.valueOf(100)) ?: return true
        val maxPrice =
            pairSuccess.value?.buy?.times(BigDecimal.valueOf(100)) ?: return true

        // Zero is checked before the range so that it reports Empty rather than TooLow.
        if (thisAmount.compareTo(BigDecimal.ZERO) == 0) {
            // postValue delivers later on the main thread, so amountError can lag behind the value
            // this method returns.
            _amountError.postValue(AmountError.Empty)
            return true
        }

        if (thisAmount > maxPrice) {
            _amountError.postValue(AmountError.TooHigh(maxPrice))
            return true
        }

        if (thisAmount < minPrice) {
            _amountError.postValue(AmountError.TooLow(minPrice))
            return true
        }

        _amountError.postValue(null)
        return false
    }
}
