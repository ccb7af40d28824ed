/*
 * Keeps the paged withdrawal and deposit histories for a wallet screen and rebuilds both when the
 * currency or status filter changes. reloadHistory reads the chosen currencies and statusFilter,
 * then hands new sources to both history holders. Errors from both histories are joined into one
 * errors stream. Item clicks are wrapped in Event objects and posted for the screen.
 * setImmediateCurrencyFilter looks up one currency, stores it in currencies and then reloads.
 */
package com.melnodex.melnodex.ui.wallet.transactions

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.melnodex.melnodex.models.Currency
import com.melnodex.melnodex.ui.filter.FilterType
import com.melnodex.melnodex.ui.filter.FilterTypeLoginHistory
import com.melnodex.utils.addSources
import currency.CurrencyRepository
import common.Event
import common.PagedLiveDataHolder as PagedDataController
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import wallet.WalletRepository
import androidx.paging.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import com.melnodex.melnodex.models.DepositItem as DepositDetails
import com.melnodex.melnodex.models.WithdrawalDetails

@HiltViewModel
class WalletHistoryViewModel @Inject constructor(
    private val walletRepo: WalletRepository,
    private val currencyRepo: CurrencyRepository,
    private val gson: Gson
) : ViewModel() {

    /**
     * Starts with a null currency id, the same value reloadHistory passes when no currency is
     * chosen.
     */
    private val withdrawsData = PagedDataController(
        walletRepo.withdrawPages(viewModelScope, null),
        viewModelScope
    )
    private val depositsData = PagedDataController(
        walletRepo.depositPages(viewModelScope),
        viewModelScope
    )

    val withdraws = withdrawsData.data
    val deposits = depositsData.data
    private val _errors = MediatorLiveData<Throwable>()
    val errors: LiveData<Throwable> = _errors

    val currencies = MutableLiveData<List<Currency>>()

    private val withdrawRefreshData = PagedDataController<WithdrawalDetails>(
        viewModelScope, 20
    )
    val onWithdrawRefreshed = withdrawRefreshData.data
    val onWithdrawRefreshError = withdrawRefreshData.errors

    private val depositRefreshData =
        PagedDataController<DepositDetails>(viewModelScope, 20)
    val onDepositRefreshed = depositRefreshData.data
    val onDepositRefreshError = depositRefreshData.errors

    private val _onWithdrawItemClickEvent = MutableLiveData<Event<Pair<Long, Any?>>>()
    val onWithdrawItemClickEvent: LiveData<Event<Pair<Long, Any?>>> = _onWithdrawItemClickEvent

    private val _onDepositItemClickEvent = MutableLiveData<Event<Pair<Long, Any?>>>()
    val onDepositItemClickEvent: LiveData<Event<Pair<Long, Any?>>> = _onDepositItemClickEvent

    init {
        // The screen observes one errors stream, so failures from either history appear in the
        // same place.
        _errors.addSources(withdrawsData.errors)
        _errors.addSources(depositsData.errors)
    }

    /**
     * Returns null rather than an empty JSON array when the list is null or empty; a list of one
     * currency becomes a one-element JSON array.
     */
    fun serializeCurrencies(list: List<Currency>?): String? {
        return list?.takeIf { it.isNotEmpty() }?.let { gson.toJson(it) }
    }

    fun postDepositItemClick(id: Long, currency: Any?) {
        _onDepositItemClickEvent.postValue(Event(Pair(id, currency)))
    }

    fun reloadHistory() {
        // Withdrawals use only the first chosen currency, and their status is filtered here, page
        // by page: with SUCCESS_WITHDRAW only items with a txId are kept, and with DOING_WITHDRAW
        // only items without one. Any other filter, including the deposit ones, leaves the pages
        // unchanged.
        withdrawsData.load(walletRepo.withdrawPages(viewModelScope, currencies.value?.firstOrNull()?.id).map { pages ->
            when (statusFilter) {
                FilterType.SUCCESS_WITHDRAW -> pages.filter { it.txId != null }
                FilterType.DOING_WITHDRAW -> pages.filter { it.txId == null }
                else -> pages
            }
        })
        // Deposits get every chosen currency id, or an empty list if none is chosen. The
        // repository receives the status: true for SUCCESS_DEPOSIT, false for DOING_DEPOSIT and
        // null otherwise.
        depositsData.load(walletRepo.depositPages(viewModelScope, currencies.value?.map { it.id } ?: listOf(), when (statusFilter) {
            FilterType.SUCCESS_DEPOSIT -> true
            FilterType.DOING_DEPOSIT -> false
            else -> null
        }))
    }

    /** The status the filter sheet chose (done or waiting deposits or withdrawals); null for all. */
    private var statusFilter: FilterType? = null

    /** Shows only the deposits or withdrawals of the status [filterType] names (an order keeps them newest first). */
    fun filter(filterType: FilterType) {
        // An order type keeps the earlier status but still triggers a reload.
        if (filterType != FilterType.WALLET_ORDER_BY_DESC && filterType != FilterType.WALLET_ORDER_BY_ASC) statusFilter = filterType
        reloadHistory()
    }

    /** The sheet's period, which the wallet history has not: NONE clears the status chosen before. */
    fun filterLoginHistory(filter: FilterTypeLoginHistory) {
        // Nothing reloads here, so a cleared status only takes effect at the next reloadHistory.
        if (filter == FilterTypeLoginHistory.NONE) statusFilter = null
    }

    fun postWithdrawItemClick(id: Long, currency: Any?) {
        _onWithdrawItemClickEvent.postValue(Event(Pair(id, currency)))
    }

    fun setImmediateCurrencyFilter(currencyId: Long) {
        viewModelScope.launch {
            // Only the first emission is read. If the list is null or has no currency with this
            // id, currencies stays as it was and nothing reloads.
            currencyRepo.getAllCurrencies().first()?.find { it.id == currencyId }?.let {
                currencies.value = listOf(it)
                reloadHistory()
            }
        }
    }
}
