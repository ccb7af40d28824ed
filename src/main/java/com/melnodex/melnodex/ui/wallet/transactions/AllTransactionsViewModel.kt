/*
 * Holds the paged transaction list shown on the all-transactions screen and the user's current
 * currency and type filter choices. At construction it builds a paging source from the wallet
 * repository with empty currency and type lists. loadTransactions later hands the holder a new
 * source built from chosen filters. The stored filters are only changed through the setters, so
 * callers must set them separately from loading. Both JSON helpers turn a selection into a Gson
 * string for passing elsewhere.
 */
package com.melnodex.melnodex.ui.wallet.transactions

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.melnodex.melnodex.models.Currency
import common.PagedLiveDataHolder as TransactionsSource
import wallet.WalletRepository
import com.melnodex.melnodex.models.FilterItem
import com.melnodex.melnodex.models.TransactionItem as Transaction
import androidx.paging.PagingData
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class AllTransactionsViewModel @Inject constructor(
    private val walletRepo: WalletRepository,
    private val gson: Gson,
) : ViewModel() {

    /**
     * Created eagerly with empty currency and type lists, so the list has a source before any
     * filter is picked.
     */
    private val transactionsData =
        TransactionsSource(walletRepo.getTransactionPagingSource(viewModelScope, emptyList(), emptyList()), viewModelScope)

    val transactions = transactionsData.data
    /**
     * Last filter selection given to setFilterData. Stays null until set, and loadTransactions
     * does not update it.
     */
    private var filterTransaction: List<FilterItem>? = null
    private var currencies: List<Currency>? = null
    val transactionsError = transactionsData.errors
    private val errors = transactionsData.errors
    private val onItemClicked = MutableLiveData<Pair<Long, Int>>()
    val changeItemTransactions = MutableLiveData<PagingData<Transaction>>()

    /**
     * Null and empty lists both give null rather than a JSON "[]". One currency gives a
     * one-element JSON array.
     */
    fun currenciesToJson(data: List<Currency>?) =
        if (data.isNullOrEmpty()) null
        else gson.toJson(data)

    fun setCurrencies(data:List<Currency>?){
        currencies = data
    }

    fun setFilterData(data:List<FilterItem>?){
        filterTransaction = data
    }

    fun filterTransactionsToJson(data: List<FilterItem>?) =
        if (data.isNullOrEmpty()) null
        else gson.toJson(data)

    fun getCurrencies() = currencies

    fun getFilterTransaction() = filterTransaction

    /**
     * Builds a new repository source from currency ids and filter ids converted with toInt(), and
     * passes it to load on the same holder. Transactions and errors are read from that holder, so
     * their LiveData does not change when the source does.
     */
    fun loadTransactions(currencies:List<Currency>, type:List<FilterItem>) = transactionsData.load(
        walletRepo.getTransactionPagingSource(
            viewModelScope,
            currencies.map { it.id }, type.map { it.id.toInt() }
        )
    )
}
