/*
 * Holds the state of a currency converter screen, with a base currency and a converted currency,
 * each loaded by id. Each side is kept in a plain field and mirrored to LiveData for the screen. A
 * conversion is requested only once both items are set. Its result is exposed as plain text in
 * convertingValue. The ViewModel also exposes the paged currency list, a price feed and confirm
 * and cancel click events. Because loading by id is asynchronous, refreshConvertingValue does
 * nothing until both flows have emitted.
 */
package com.melnodex.melnodex.ui.markets.converter

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import repository.PairRepository
import currency.GlobalCurrencyRepository
import common.DataSource
import common.Event
import java.math.BigDecimal
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import com.melnodex.melnodex.models.ConvertedGlobalCurrency
import com.melnodex.melnodex.models.GlobalCurrencyShort
import androidx.paging.PagingData
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class CurrencyConverterViewModel @Inject constructor(
    private val pairRepo: PairRepository,
    private val globalRepo: GlobalCurrencyRepository
) : ViewModel() {
    companion object {
        const val USDT_ID = 6L

        /**
         * Side tags for getCurrencyById, where any value other than QUOTE is handled as the base
         * side.
         */
        const val BASE = "BASE"
        const val QUOTE = "QUOTE"
    }

    var baseItem: GlobalCurrencyShort? = null
    var convertingItem: GlobalCurrencyShort? = null

    /**
     * Keeping each side's collector lets a new request cancel the old one, so a flow for a
     * previously chosen id cannot overwrite the item afterwards.
     */
    private var jobBase: Job? = null
    private var jobQuote: Job? = null

    val fromETData = MutableLiveData("")
    val isConvertingFrom = MutableLiveData(true)
    val convertingItemId = MutableLiveData(0L)
    val baseIdItemId = MutableLiveData(0L)

    val globalData = MediatorLiveData<PagingData<GlobalCurrencyShort>>()
    private val _getCurrencyByQuote = MutableLiveData<GlobalCurrencyShort?>()
    val currencyByQuoteLive: LiveData<GlobalCurrencyShort?> = _getCurrencyByQuote
    private val _getCurrencyByBase = MutableLiveData<GlobalCurrencyShort?>()
    val currencyByBaseLive: LiveData<GlobalCurrencyShort?> = _getCurrencyByBase

    private val convertingValueData = DataSource<ConvertedGlobalCurrency>()
    /** The last conversion's value as text; the screen sets it too. */
    val convertingValue = MediatorLiveData<String?>().apply {
        // toPlainString avoids exponent notation, so a value of 1E+3 shows as "1000".
        addSource(convertingValueData.liveData()) { value = it.value.toPlainString() }
    }

    /**
     * Quantity passed to the conversion; it is read only inside refreshConvertingValue, so a
     * change takes effect on the next refresh.
     */
    var count: Float = 1f

    val tetherPriceData: DataSource<BigDecimal> =
        DataSource<BigDecimal>().apply {
            // Tied to viewModelScope's context, so the upstream flow stops when the ViewModel is
            // cleared.
            addSource(
                pairRepo
                    .getPriceFlow(11L)
                    .asLiveData(viewModelScope.coroutineContext)
            )
        }

    fun refreshConvertingValue() {
        if (convertingItem == null || baseItem == null) return
        // Both items are vars, so the early return above is what lets the non-null assertions
        // pass.
        convertingValueData.addSource(
            globalRepo.getConvertingValue(
                quote = convertingItem!!.id,
                base = baseItem!!.id,
                qty = count
            ).asLiveData(viewModelScope.coroutineContext)
        )
    }

    private val _onConfirmClicked = MediatorLiveData<Event<Unit>>()
    val onConfirmClicked: LiveData<Event<Unit>> = _onConfirmClicked
    private val _onCancelClicked = MediatorLiveData<Event<Unit>>()
    val onCancelClicked: LiveData<Event<Unit>> = _onCancelClicked

    /**
     * Collects the currency flow for the id and updates both the field and its LiveData on every
     * emission.
     */
    fun getCurrencyById(id: Long, type: String) {
        if (type == QUOTE) {
            jobQuote?.cancel()
            jobQuote = viewModelScope.launch {
                globalRepo.getCurrencyFlow(id).collect { convertingItem = it; _getCurrencyByQuote.value = it }
            }
        } else {
            jobBase?.cancel()
            jobBase = viewModelScope.launch {
                globalRepo.getCurrencyFlow(id).collect { baseItem = it; _getCurrencyByBase.value = it }
            }
        }
    }

    /** Swaps the sides: [quoteId] becomes the base and [baseId] the converted currency. */
    fun switchTabs(baseId: Long, quoteId: Long) {
        // Both sides load asynchronously, so the swap is visible only once each new flow emits.
        getCurrencyById(quoteId, BASE)
        getCurrencyById(baseId, QUOTE)
    }

    /**
     * The properties already generate JVM setters with these names, and the rename avoids that
     * clash.
     */
    @JvmName("pickConvertingItem")
    fun setConvertingItem(item: GlobalCurrencyShort?) {
        convertingItem = item
    }

    @JvmName("pickBaseItem")
    fun setBaseItem(item: GlobalCurrencyShort?) {
        baseItem = item
    }

    fun getGlobals() {
        viewModelScope.launch {
            globalRepo
                .getGlobals(this)
                .collect {
                    globalData.value = it
                }
        }
    }

    fun emitCancelClicked() {
        // Each call posts a new Event instance, so every click produces a distinct value.
        _onCancelClicked.value = Event(Unit)
    }

    fun emitConfirmClicked() {
        _onConfirmClicked.value = Event(Unit)
    }
}
