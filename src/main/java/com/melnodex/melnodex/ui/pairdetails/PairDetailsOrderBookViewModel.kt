/*
 * Supplies one pair's order book and the user's open orders as LiveData converted from repository
 * flows in viewModelScope. init starts an open-order stream that is not limited to a pair. The
 * first loadOrderBook call replaces it with page 1 of that pair's open orders. Every call points
 * the order book at the new pair. Only order-book errors are forwarded into errors.
 */
package com.melnodex.melnodex.ui.pairdetails

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.melnodex.melnodex.models.CurrencyPair
import com.melnodex.melnodex.models.OrderBookItem
import com.melnodex.utils.SubmissionLiveData
import com.melnodex.melnodex.models.OrderWithStatus as OpenOrder
import common.DataSource
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import orders.OrderRepository
import repository.PairRepository

@HiltViewModel
class PairDetailsOrderBookViewModel @Inject constructor(
    private val pairsRepo: PairRepository,
    private val orderRepo: OrderRepository
) : ViewModel() {

    companion object {
        /**
         * Depth requested from the repository for each order-book load.
         */
        private const val ORDER_BOOK_LIST_SIZE = 10
    }

    private var pairData: CurrencyPair? = null

    var openOrderList: List<OpenOrder> = ArrayList()

    private var position: List<Int> = arrayOf(-1, -1).toList()

    private val refreshData = SubmissionLiveData<List<OrderBookItem>>()
    val onRefreshed = refreshData.submittedEvent
    val onRefreshError = refreshData.errorEvent

    private val orderBookData = DataSource<List<OrderBookItem>>()
    val orderBook = orderBookData.liveData

    private val allOrdersData = DataSource<List<OpenOrder>>()
    var openOrders = allOrdersData.liveData

    private val changeItemBuys = MutableLiveData<List<OrderBookItem>>()

    private val changeItemSells = MutableLiveData<List<OrderBookItem>>()

    private val _errors = MediatorLiveData<Throwable>()

    val errors: LiveData<Throwable> = _errors

    /**
     * Uses setValue, so callers must be on the main thread, which is where MediatorLiveData source
     * callbacks run.
     */
    private fun postError(error: Throwable) {
        _errors.value = error
    }

    // Open orders are reloaded for the selected pair only once
    private var isFirst = true

    /**
     * Gives openOrders a source before any pair is chosen.
     */
    init {
        _errors.addSource(orderBookData.error, ::postError)
        allOrdersData.setSource(
            orderRepo.getOpenOrdersFlowConst(
                viewModelScope
            ).asLiveData(viewModelScope.coroutineContext)
        )
    }

    /**
     * Each call swaps the order-book source to a flow for pairId, limited to ORDER_BOOK_LIST_SIZE
     * entries, and MediatorLiveData-style replacement drops the previous pair's stream.
     */
    fun loadOrderBook(pairId: Long) {
        orderBookData.setSource(
            pairsRepo.getOrderBooksFlow(
                pairId,
                ORDER_BOOK_LIST_SIZE
            ).asLiveData(viewModelScope.coroutineContext)
        )

        // isFirst is never reset, so after the first pair, later pair changes keep showing that
        // first pair's open orders.
        if (isFirst) {
            allOrdersData.setSource(
                orderRepo.getOpenOrdersFlowConst(
                    viewModelScope,
                    pairId = pairId,
                    page = 1
                ).asLiveData(viewModelScope.coroutineContext)
            )
            isFirst = false
        }
    }

    fun setPairData(pair: CurrencyPair) {
        pairData = pair
    }
}
