package com.melnodex.melnodex.ui.wallet.transactions

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.melnodex.melnodex.models.Currency
import com.melnodex.utils.addSources
import gk.CurrencyRepository
import hr.Event
import jl.PagedDataController
import kl.WalletRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import qm.DepositDetails
import qm.WithdrawalDetails

class WalletHistoryViewModel(
    private val walletRepo: WalletRepository,
    private val currencyRepo: CurrencyRepository,
    private val gson: Gson
) : ViewModel() {

    /**
     * Starts unfiltered; reloadHistory replaces the source once currencies are chosen.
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

    /**
     * Errors from both main lists share one stream; refresh errors stay on their own LiveData.
     */
    init {
        _errors.addSources(withdrawsData.errors)
        _errors.addSources(depositsData.errors)
    }

    fun serializeCurrencies(list: List<Currency>?): String? {
        // Null or empty input gives null rather than "[]".
        return list?.takeIf { it.isNotEmpty() }?.let { gson.toJson(it) }
    }

    fun postDepositItemClick(id: Long, currency: Any?) {
        _onDepositItemClickEvent.postValue(Event(Pair(id, currency)))
    }

    fun reloadHistory() {
        // Withdrawals filter on the first selected currency only, or none when no filter is set;
        // deposits take every selected id, with an empty list when there is none.
        withdrawsData.load(walletRepo.withdrawPages(viewModelScope, currencies.value?.firstOrNull()?.id))
        depositsData.load(walletRepo.depositPages(viewModelScope, currencies.value?.map { it.id } ?: listOf()))
    }

    fun postWithdrawItemClick(id: Long, currency: Any?) {
        _onWithdrawItemClickEvent.postValue(Event(Pair(id, currency)))
    }

    fun setImmediateCurrencyFilter(currencyId: Long) {
        viewModelScope.launch {
            // first() reads only the current currency list; an unknown id leaves the filter and
            // history untouched.
            currencyRepo.currencies.first()?.find { it.id == currencyId }?.let {
                // Must be set before reloadHistory, which reads currencies.value to build both
                // filters.
                currencies.value = listOf(it)
                reloadHistory()
            }
        }
    }
}
